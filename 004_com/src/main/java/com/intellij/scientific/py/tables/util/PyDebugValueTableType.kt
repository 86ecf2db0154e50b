package com.intellij.scientific.py.tables.util

import com.intellij.scientific.tables.api.DSTableDataType
import com.jetbrains.python.debugger.PyDebugValue

/** The table kind of a debugger value, from its qualified type; null when no table shows it. */
fun PyDebugValue.getDSTableDataType(): DSTableDataType? {
  val qualifiedType = "${typeQualifier ?: ""}.${type ?: ""}"
  return when {
    qualifiedType.startsWith("pandas.") && type == "DataFrame" -> DSTableDataType.PANDAS_DATA_FRAME
    qualifiedType.startsWith("pandas.") && type == "Series" -> DSTableDataType.PANDAS_SERIES
    qualifiedType.startsWith("polars.") && type == "DataFrame" -> DSTableDataType.POLARS_DATA_FRAME
    qualifiedType.startsWith("polars.") && type == "Series" -> DSTableDataType.POLARS_SERIES
    qualifiedType.startsWith("numpy.") && type == "recarray" -> DSTableDataType.NUMPY_RECARRAY
    qualifiedType.startsWith("numpy.") && type == "ndarray" -> DSTableDataType.NUMPY_ARRAY
    qualifiedType.startsWith("torch.") && type == "Tensor" -> DSTableDataType.TORCH_TENSOR
    type == "EagerTensor" -> DSTableDataType.EAGER_TENSOR
    type == "ResourceVariable" -> DSTableDataType.RESOURCE_VARIABLE
    type == "SparseTensor" -> DSTableDataType.SPARSE_TENSOR
    qualifiedType.startsWith("pyspark.") && type == "DataFrame" -> DSTableDataType.PYSPARK_TABLE
    qualifiedType.startsWith("datasets.") && type == "Dataset" -> DSTableDataType.HF_DATASET
    else -> null
  }
}
