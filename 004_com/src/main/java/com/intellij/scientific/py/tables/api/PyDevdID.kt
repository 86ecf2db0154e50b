package com.intellij.scientific.py.tables.api

/** The pydevd table helpers for a kind of value: `pydev/_pydevd_bundle/tables/pydevd_<fileName>.py`. */
enum class PyDevdID(val fileName: String) {
  PANDAS("pandas"),
  POLARS("polars"),
  NUMPY("numpy"),
  NUMPY_BASED("numpy_based"),
  DATASET("dataset"),
}
