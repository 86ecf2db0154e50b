package com.jetbrains.django;

import com.jetbrains.python.nameResolver.FQNamesProvider;

/**
 * Fully qualified names of the Django classes and functions the Django support recognises.
 */
public enum DjangoFQNamesProvider implements FQNamesProvider {
  DJANGO_MODEL_CLASS(true, "django.db.models.Model", "django.db.models.base.Model"),
  MODEL_FIELD(true, "django.db.models.Field", "django.db.models.fields.Field"),
  MODEL_ADMIN(true, "django.contrib.admin.ModelAdmin", "django.contrib.admin.options.ModelAdmin"),
  ADMIN_REGISTER(false, "django.contrib.admin.register", "django.contrib.admin.decorators.register"),
  ADMIN_SITE_REGISTER(false, "django.contrib.admin.site.register", "django.contrib.admin.sites.AdminSite.register"),
  TEMPLATE_RESPONSE_MIXIN(true, "django.views.generic.base.TemplateResponseMixin", "django.views.generic.TemplateView",
                          "django.views.generic.base.TemplateView"),
  TEMPLATE_AS_VIEW_FUNCTION(false, "django.views.generic.base.TemplateView.as_view", "django.views.generic.TemplateView.as_view"),
  STATIC(false, "django.conf.urls.static.static");

  private final boolean myIsClass;
  private final String[] myNames;

  DjangoFQNamesProvider(boolean isClass, String... names) {
    myIsClass = isClass;
    myNames = names;
  }

  @Override
  public String[] getNames() { return myNames; }

  @Override
  public boolean isClass() { return myIsClass; }
}
