/*
 * Holds one column test for a database query: a column name, an operator carrying its SQL text,
 * and a value. A condition is started with of(column) and completed with equalTo or isNull. For
 * example, QueryCondition.of("age").equalTo(5) gives column "age", operator " = " and value 5.
 */
package unnamed;

import com.orm.SugarRecord;

public class QueryCondition{
    public enum Operator{
        EQUALS(" = "),
        GREATER_THAN(" > "),
        LESSER_THAN(" < "),
        NOT_EQUALS(" != "),
        LIKE(" LIKE "),
        NOT_LIKE(" NOT LIKE "),
        IS_NULL(" IS NULL "),
        IS_NOT_NULL(" IS NOT NULL ");

        /**
         * Each fragment is padded with spaces, so it can be placed straight after a column name,
         * as in "age" + " = ".
         */
        public String sql;

        Operator(String sql){
            this.sql = sql;
        }

        public String getSql(){
            return sql;
        }
    }

    public enum LogicalOperator{
        AND, OR, NOT
    }

    public String column;
    public Operator operator;
    public Object value;

    public QueryCondition(String column){
        this.column = column;
    }

    public static QueryCondition of(String column){
        return new QueryCondition(column);
    }

    public Operator getOperator() {
        return operator;
    }

    public QueryCondition equalTo(Object object) {
        // A null argument becomes an IS NULL test rather than an equality with null.
        if (object == null) {
            isNull();
            return this;
        }
        setValue(object);
        operator = Operator.EQUALS;
        return this;
    }

    /**
     * operator stays null until equalTo or isNull has been called, so this must come after one of
     * them.
     */
    public String getOperatorSql() {
        return operator.getSql();
    }

    public String getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }

    public QueryCondition isNull() {
        setValue(null);
        operator = Operator.IS_NULL;
        return this;
    }

    public final void setValue(Object value){
        // A SugarRecord is stored as its id, so conditions compare on ids.
        if(value instanceof SugarRecord)
            this.value = ((SugarRecord)value).getId();
        else
            this.value = value;
    }
}
