# Table helpers for Hugging Face datasets, shown through pandas; the IDE puts them before each table command.
TABLE_TYPE_NEXT_VALUE_SEPARATOR = '__pydev_table_column_type_val__'


def get_type(table):
    return str(type(table))


def get_shape(table):
    return str(table.shape)


def get_head(table):
    return table.select(range(min(1, table.num_rows))).to_pandas().to_html()


def get_column_types(table):
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(['int64'] + [str(f) for f in table.features.values()])


def display_data_html(table, start, end):
    print(table.select(range(start, min(end, table.num_rows))).to_pandas().to_html())


def display_data_csv(table, start, end):
    print(table.select(range(start, min(end, table.num_rows))).to_pandas().to_csv(sep='~'))
