package com.intellij.scientific.tables.api

/** The kinds of value a table can show, with the short type name their live type carries. */
enum class DSTableDataType(shortName: String, documentationUrl: String?) {
  PANDAS_DATA_FRAME("DataFrame", "https://pandas.pydata.org/docs/reference/api/pandas.DataFrame.html"),
  PANDAS_SERIES("Series", "https://pandas.pydata.org/docs/reference/api/pandas.Series.html"),
  POLARS_DATA_FRAME("DataFrame", "https://docs.pola.rs/api/python/stable/reference/dataframe/index.html"),
  POLARS_SERIES("Series", "https://docs.pola.rs/api/python/stable/reference/series/index.html"),
  NUMPY_ARRAY("ndarray", "https://numpy.org/doc/stable/reference/generated/numpy.ndarray.html"),
  NUMPY_RECARRAY("recarray", "https://numpy.org/doc/stable/reference/generated/numpy.recarray.html"),
  TORCH_TENSOR("Tensor", "https://pytorch.org/docs/stable/tensors.html"),
  EAGER_TENSOR("EagerTensor", "https://www.tensorflow.org/api_docs/python/tf/Tensor"),
  RESOURCE_VARIABLE("ResourceVariable", "https://www.tensorflow.org/api_docs/python/tf/Variable"),
  SPARSE_TENSOR("SparseTensor", "https://www.tensorflow.org/api_docs/python/tf/sparse/SparseTensor"),
  PYSPARK_TABLE("DataFrame", "https://spark.apache.org/docs/latest/api/python/reference/pyspark.sql/dataframe.html"),
  HF_DATASET("Dataset", "https://huggingface.co/docs/datasets/package_reference/main_classes"),
  GENERIC_TABLE("", null);

  val typeDataWithDocumentation: DSTableTypeDataWithDocumentation = DSTableTypeDataWithDocumentation(shortName, documentationUrl)
  val documentationUrl: String? get() = typeDataWithDocumentation.documentationUrl
}
