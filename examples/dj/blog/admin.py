from django.contrib import admin
from .models import Author, Book


@admin.register(Book)
class BookAdmin(admin.ModelAdmin):
    list_display = ('title',)


class AuthorAdmin(admin.ModelAdmin):
    pass


class DraftAdmin(admin.ModelAdmin):
    pass


admin.site.register(Author, AuthorAdmin)
