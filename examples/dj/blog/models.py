from django.db import models


class Author(models.Model):
    name = models.CharField(max_length=100)

    @property
    def display(self):
        return self.name


class Book(models.Model):
    isbn = models.CharField(max_length=13, primary_key=True)
    title = models.CharField(max_length=200)
    author = models.ForeignKey(Author, on_delete=models.CASCADE)
    tags = models.ManyToManyField('Tag')
    pages = 3
