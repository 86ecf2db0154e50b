# Table helpers for numpy arrays and record arrays; the IDE puts them before each table command.
# A sort command hands in {'data': array, 'sort_keys': (columns, ascending)}, where column 0 is the
# row-number column and column k the array's column k - 1.
import numpy as np

TABLE_TYPE_NEXT_VALUE_SEPARATOR = '__pydev_table_column_type_val__'


def _sorted(table):
    if not (isinstance(table, dict) and 'data' in table):
        return table
    data = np.asarray(table['data']) if not isinstance(table['data'], np.ndarray) else table['data']
    columns, ascending = table['sort_keys']
    order = np.arange(len(data))
    for column, asc in reversed(list(zip(columns, ascending))):
        column = int(column)
        key = order if column == 0 else _column(data, column - 1)[order]
        step = np.argsort(key, kind='stable')
        if not asc:
            step = step[::-1]
        order = order[step]
    return data[order]


def _names(array):
    return list(array.dtype.names) if array.dtype.names else None


def _column(array, i):
    names = _names(array)
    if names:
        return array[names[i]]
    return array if array.ndim == 1 else array[:, i]


def _columns(array):
    names = _names(array)
    if names:
        return len(names)
    return 1 if array.ndim == 1 else array.shape[1]


def get_type(table):
    return str(type(_sorted(table)))


def get_shape(table):
    array = _sorted(table)
    return str((array.shape[0], _columns(array)))


def get_head(table):
    names = _names(_sorted(table))
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(names) if names else 'None'


def get_column_types(table):
    array = _sorted(table)
    types = [str(_column(array, i).dtype) for i in range(_columns(array))]
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(['int64'] + types)


def _rows(table, start, end):
    array = _sorted(table)
    names = _names(array) or [str(i) for i in range(_columns(array))]
    rows = []
    for r in range(start, min(end, array.shape[0])):
        rows.append([str(r)] + [str(_column(array, i)[r]) for i in range(len(names))])
    return names, rows


def _escape(text):
    return text.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;')


def display_data_html(table, start, end):
    names, rows = _rows(table, start, end)
    html = ['<table class="dataframe"><thead><tr><th></th>']
    html += ['<th>%s</th>' % _escape(n) for n in names]
    html.append('</tr></thead><tbody>')
    for row in rows:
        html.append('<tr><th>%s</th>%s</tr>' % (row[0], ''.join('<td>%s</td>' % _escape(v) for v in row[1:])))
    html.append('</tbody></table>')
    print(''.join(html))


def _csv(value):
    return '"%s"' % value.replace('"', '""') if ('~' in value or '"' in value or '\n' in value) else value


def display_data_csv(table, start, end):
    names, rows = _rows(table, start, end)
    print('\n'.join('~'.join(_csv(v) for v in row) for row in [[''] + names] + rows))
