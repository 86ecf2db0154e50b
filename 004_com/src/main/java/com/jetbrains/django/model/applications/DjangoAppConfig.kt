package com.jetbrains.django.model.applications

/**
 * An entry of INSTALLED_APPS: its dotted name, its label (by default the last part of the name) and
 * its verbose name, if one is configured.
 */
class DjangoAppConfig(val name: String, val label: String = name.substringAfterLast('.'), val verboseName: String? = null)
