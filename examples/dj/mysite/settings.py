INSTALLED_APPS = [
    'django.contrib.admin',
    'blog',
]

TEMPLATES = [
    {
        'BACKEND': 'django.template.backends.django.DjangoTemplates',
        'DIRS': ['/tmp/py004b-audit/dj/blog/templates'],
        'APP_DIRS': True,
        'OPTIONS': {'builtins': ['blog.tags'], 'debug': True},
    },
    {
        'BACKEND': 'django.template.backends.jinja2.Jinja2',
        'NAME': 'jinja',
        'DIRS': [],
    },
]

CELERY_
CELERY_BEAT_SCHEDULE = {
    'nightly': {'task': 'blog.tasks.cleanup', ''},
}
