# Table helpers for pandas DataFrame and Series; the IDE puts them before each table command.
import pandas as pd

TABLE_TYPE_NEXT_VALUE_SEPARATOR = '__pydev_table_column_type_val__'
OCCURRENCES_NEXT_COLUMN = '__pydev_table_occurrences_count_next_column__'
OCCURRENCES_NEXT_VALUE = '__pydev_table_occurrences_count_next_value__'
OCCURRENCES_DICT = '__pydev_table_occurrences_count_dict__'
OCCURRENCES_OTHER = '__pydev_table_other__'
MAX_BINS = 20


def _frame(table):
    return table.to_frame() if isinstance(table, pd.Series) else table


def get_type(table):
    return str(type(table))


def get_shape(table):
    return str(table.shape)


def get_head(table):
    return _frame(table).head(1).to_html()


def get_column_types(table):
    df = _frame(table)
    index_types = [str(df.index.get_level_values(i).dtype) for i in range(df.index.nlevels)]
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(index_types + [str(t) for t in df.dtypes])


def get_column_descriptions(table):
    return _frame(table).describe(percentiles=[.05, .25, .5, .75, .95], include='all').to_html()


def _occurrences(column):
    values = column.dropna()
    if pd.api.types.is_numeric_dtype(values) and not pd.api.types.is_bool_dtype(values) and values.nunique() > 3:
        counts, edges = __import__('numpy').histogram(values, bins=min(MAX_BINS, values.nunique()))
        entries = ['%s-%s:%d' % (round(edges[i], 3), round(edges[i + 1], 3), counts[i]) for i in range(len(counts))]
        return 'histogram' + OCCURRENCES_DICT + OCCURRENCES_NEXT_VALUE.join(entries)
    shares = values.astype(str).value_counts(normalize=True)
    if len(shares) > 3 and shares.iloc[0] < 0.5:
        return 'unique' + OCCURRENCES_DICT + 'distinct:%d' % len(shares)
    entries = ['%s:%s' % (value, round(share * 100, 1)) for value, share in shares.head(2).items()]
    rest = 1 - shares.head(2).sum()
    if rest > 0:
        entries.append('%s:%s' % (OCCURRENCES_OTHER, round(rest * 100, 1)))
    return 'percentage' + OCCURRENCES_DICT + OCCURRENCES_NEXT_VALUE.join(entries)


def get_value_occurrences_count(table):
    df = _frame(table)
    return OCCURRENCES_NEXT_COLUMN.join(_occurrences(df.iloc[:, i]) for i in range(df.shape[1]))


def _float_format():
    # The cell format of a slice, when the debugger hands one over (e.g. '%.2f').
    fmt = globals().get('_jb_table_format')
    return (lambda x: fmt % x) if fmt else None


def display_data_html(table, start, end):
    print(_frame(table).iloc[start:end].to_html(float_format=_float_format()))


def display_data_csv(table, start, end):
    fmt = globals().get('_jb_table_format')
    print(_frame(table).iloc[start:end].to_csv(sep='~', float_format=fmt))
