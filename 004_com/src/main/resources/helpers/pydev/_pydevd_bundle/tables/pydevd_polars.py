# Table helpers for polars DataFrame and Series; the IDE puts them before each table command.
import polars as pl

TABLE_TYPE_NEXT_VALUE_SEPARATOR = '__pydev_table_column_type_val__'
OCCURRENCES_NEXT_COLUMN = '__pydev_table_occurrences_count_next_column__'
OCCURRENCES_NEXT_VALUE = '__pydev_table_occurrences_count_next_value__'
OCCURRENCES_DICT = '__pydev_table_occurrences_count_dict__'
OCCURRENCES_OTHER = '__pydev_table_other__'


def _frame(table):
    return table.to_frame() if isinstance(table, pl.Series) else table


def _html(df):
    with pl.Config(tbl_rows=-1, tbl_cols=-1):
        return df._repr_html_()


def get_type(table):
    return str(type(table))


def get_shape(table):
    return str(table.shape)


def get_head(table):
    return _html(_frame(table).head(1))


def get_column_types(table):
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(str(t) for t in _frame(table).dtypes)


def get_column_descriptions(table):
    return _html(_frame(table).describe(percentiles=[.05, .25, .5, .75, .95]))


def _occurrences(column):
    values = column.drop_nulls()
    if values.dtype.is_numeric() and values.n_unique() > 3:
        return 'unique' + OCCURRENCES_DICT + 'distinct:%d' % values.n_unique()
    counts = values.cast(pl.Utf8).value_counts(sort=True)
    total = max(len(values), 1)
    entries = ['%s:%s' % (row[0], round(row[1] * 100 / total, 1)) for row in counts.head(2).rows()]
    rest = total - sum(row[1] for row in counts.head(2).rows())
    if rest > 0:
        entries.append('%s:%s' % (OCCURRENCES_OTHER, round(rest * 100 / total, 1)))
    return 'percentage' + OCCURRENCES_DICT + OCCURRENCES_NEXT_VALUE.join(entries)


def get_value_occurrences_count(table):
    df = _frame(table)
    return OCCURRENCES_NEXT_COLUMN.join(_occurrences(df.to_series(i)) for i in range(df.width))


def display_data_html(table, start, end):
    print(_html(_frame(table)[start:end]))


def display_data_csv(table, start, end):
    print(_frame(table)[start:end].write_csv(separator='~'))
