/*
 * Runs raw SQL against the template tables through jdbcDao: it deletes template data and
 * template-column rows by template id, inserts column rows one at a time, and counts templates.
 * Entity save, update and query calls go straight to dataDao. tableDao supplies table metadata,
 * and queryColumsByTableId follows column parent/child links from one table to collect the other
 * tables reached. The three DAOs are injected through setters and must be set before any method
 * that uses them.
 */
package com.lannora;

import com.JDBCDao;
import com.dao.MdmDataDao;
import com.dao.MdmTableInfoDao;
import com.ralvivik.MdmColumnInfo;
import com.ralvivik.MdmTableInfo;
import com.ralvivik.MdmTemplateData;
import com.service.MdmDataService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MdmDataServiceImpl implements MdmDataService {

    private JDBCDao jdbcDao;
    private MdmDataDao dataDao;
    private MdmTableInfoDao tableDao;

    public void delMain(String temId) {
        // The id is passed through literal, so a'b becomes 'a''b'. Every mdm_template_data row
        // whose tem_id equals it is removed, and del does the same for mdm_template_colum.
        String sql = "delete mdm_template_data where  tem_id = " + literal(temId);
        System.out.println("sql:" + sql);
        jdbcDao.execute(sql);
    }

    /**
     * Wraps the value in single quotes and doubles each embedded quote, so a'b becomes 'a''b'. A
     * null value becomes the quoted text 'null', not SQL NULL.
     */
    private static String literal(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public JDBCDao getJdbcDao() {
        return jdbcDao;
    }

    public void setJdbcDao(JDBCDao jdbcDao) {
        this.jdbcDao = jdbcDao;
    }

    public MdmDataDao getDataDao() {
        return dataDao;
    }

    public void setDataDao(MdmDataDao dataDao) {
        this.dataDao = dataDao;
    }

    public List<MdmTableInfo> queryTable(Object... objects) {
        // The varargs bind to the single ? of the like clause, so callers pass the pattern with
        // its own wildcards. Only rows with tableDbType 1 come back.
        return tableDao.pageQuery("from MdmTableInfo where tableName like ? and tableDbType = 1", objects);
    }

    public MdmTableInfo queryTable(String tableId) {
        return (MdmTableInfo) tableDao.getUnique("from MdmTableInfo where tableId = ?", tableId);
    }

    /**
     * Returns the requested table first, then every table reached by following its columns to
     * their child columns. The list is not deduplicated, so a table reached through several
     * columns appears several times. tableId must match a row, because the result is used without
     * a null check.
     */
    public List<MdmTableInfo> queryColumsByTableId(String tableId) {
        List<MdmTableInfo> tables = new ArrayList<MdmTableInfo>();
        MdmTableInfo table = queryTable(tableId);
        tables.add(table);
        Set<MdmColumnInfo> tableColumns = table.getMdmColumnInfosForTableId();
        for (Object o : tableColumns) {
            MdmColumnInfo info = (MdmColumnInfo) o;
            Set<MdmColumnInfo> c = info.getMdmColumnInfosForParentColumnId();
            // Only the first child in the set's iteration order is checked to decide whether the
            // children belong to another table. If they do, all of them are walked.
            Object[] cols = c.toArray();
            if (cols.length > 0) {
                MdmColumnInfo col = (MdmColumnInfo) cols[0];
                if (!table.getTableId().equals(col.getMdmTableInfoByTableId().getTableId())) {//如果子表的主表不是原来的表，递归继续找
                    getColumns(c, tables);
                }
            }
        }
        return tables;
    }

    /**
     * Adds the owning table of each column in c, once per column, then repeats the first-child
     * check against that table and descends. It stops when no column has children in a different
     * table.
     */
    private void getColumns(Set<MdmColumnInfo> c, List<MdmTableInfo> tables) {
        for (Object o : c) {
            MdmColumnInfo info1 = (MdmColumnInfo) o;
            MdmTableInfo table = info1.getMdmTableInfoByTableId();
            tables.add(table);
            Set<MdmColumnInfo> tableColumns = table.getMdmColumnInfosForTableId();
            for (MdmColumnInfo col : tableColumns) {
                Set<MdmColumnInfo> c1 = col.getMdmColumnInfosForParentColumnId();
                Object[] cols = c1.toArray();
                if (cols.length > 0) {
                    MdmColumnInfo column = (MdmColumnInfo) cols[0];
                    if (!table.getTableId().equals(column.getMdmTableInfoByTableId().getTableId())) {//如果子表的主表不是原来的表，递归继续找
                        getColumns(c1, tables);
                    }
                }
            }
        }
    }


    public void save(MdmTemplateData o) {
        dataDao.save(o);
    }

    /*
     *save template_column.
     */
    public void save(String temId, String[] colums) {
        // Issues one INSERT per array element, each executed on its own, so an empty array inserts
        // nothing. The VALUES list names no columns, so temId and the column id are matched to the
        // table's columns by position.
        int size = colums.length;
        String sql = "";
        for (int i = 0; i < size; i++) {
            sql = "insert into mdm_template_colum values(" + literal(temId) + ", " + literal(colums[i]) + ")";
            System.out.println("sql:" + sql);
            jdbcDao.execute(sql);
        }
    }

    /*
     * delete sub table,template column.
     */
    public void del(String temId) {
        String sql = "delete mdm_template_colum where  tem_id = " + literal(temId);
        System.out.println("sql:" + sql);
        jdbcDao.execute(sql);
    }

    public void update(MdmTemplateData mt) {
        dataDao.update(mt);
    }

    public MdmTemplateData queryTemplateData(Serializable temId) {
        return dataDao.queryTemplateData(temId);
    }

    public List<MdmTemplateData> pageQuery(String hql, Integer page, Integer size, Object... objects) {
        return dataDao.pageQuery(hql, page, size, objects);
    }

    public List<MdmTemplateData> pageQuery(String hql, Object... objects) {
        return dataDao.pageQuery(hql, objects);
    }

    public int searchTempdataTotal() {
        // count(tem_id) counts rows with a non-null tem_id. The value is parsed from its text
        // form, so any numeric type returned is accepted.
        return Integer.parseInt(jdbcDao.queryForObject("select count(tem_id) as count from mdm_template_data").toString());
    }

    public List queryExcel(String sql) {
        // The statement runs exactly as given, with null passed in place of bind parameters.
        return jdbcDao.query(sql, null);
    }

    public MdmTableInfoDao getTableDao() {
        return tableDao;
    }

    public void setTableDao(MdmTableInfoDao tableDao) {
        this.tableDao = tableDao;
    }
}
