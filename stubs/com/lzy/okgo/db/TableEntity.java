// Stand-in for OkGo's database table description (see com.lzy.okgo.OkGo): a table name and its
// columns.
package com.lzy.okgo.db;

import java.util.ArrayList;
import java.util.List;

public class TableEntity {
    public final String tableName;
    public final List<ColumnEntity> columns = new ArrayList<>();

    public TableEntity(String tableName) {
        this.tableName = tableName;
    }

    public TableEntity addColumn(ColumnEntity column) {
        columns.add(column);
        return this;
    }
}
