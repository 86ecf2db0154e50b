from django.views.generic import TemplateView, ListView
from django.shortcuts import render


class IndexView(TemplateView):
    template_name = "blog/index.html"


def detail(request):
    return render(request, "blog/detail.html", {})


urls_view = TemplateView.as_view(template_name="blog/about.html")
