from django.urls import path, include
from django.conf.urls.static import static
from rest_framework.routers import DefaultRouter
from . import views

router = DefaultRouter()
router.register('books', views.BookViewSet)

urlpatterns = [
    path('', views.IndexView.as_view(), name='index'),
    path('detail/', views.detail, name='detail'),
    path('api/', include(router.urls)),
    path('more/', include('blog.more_urls')),
]

urlpatterns += static('/media/', document_root='/tmp/media')
urlpatterns.extend(extra)
