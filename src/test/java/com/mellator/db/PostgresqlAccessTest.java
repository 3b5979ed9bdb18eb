/*
 * Exercises DatabaseAccess against PostgreSQL using postgresql.properties. loadConfig runs once
 * and recreates mellator_test plus the two functions and the procedure the tests call. Each test
 * gets a fresh DatabaseAccess, and close releases it if it is still open. The table is never
 * emptied between tests, so each test inserts its own ids, which must stay distinct or the primary
 * key rejects them. count reads through a separate DatabaseAccess to show whether a row was
 * committed.
 */
package com.mellator.db;

import static org.junit.Assert.*;

import com.mellator.util.Config;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DatabaseAccess on the local PostgreSQL that .ci/services starts.
 */
public class PostgresqlAccessTest {
    private DatabaseAccess db;

    @BeforeClass
    public static void loadConfig() throws Exception {
        // The config path is set before the first DatabaseAccess so connections use these
        // PostgreSQL settings.
        Config.setConfigPath("src/test/resources/postgresql.properties");
        DatabaseAccess db = new DatabaseAccess();
        db.executeUpdate("drop table if exists mellator_test");
        db.executeUpdate("create table mellator_test(id int primary key, name varchar(20))");
        db.executeUpdate("create or replace function mellator_hello(name varchar) returns varchar"
                + " as $$ select 'hello ' || name $$ language sql");
        db.executeUpdate("create or replace function mellator_length(name varchar) returns int"
                + " as $$ select length(name) $$ language sql");
        // mellator_check reports through its out parameters instead of raising: code '000' with
        // 'ok' for a positive a, otherwise '001' with a message.
        db.executeUpdate("create or replace procedure mellator_check(a int, out code varchar, out msg varchar)"
                + " language plpgsql as $$ begin if a > 0 then code := '000'; msg := 'ok';"
                + " else code := '001'; msg := 'a must be positive'; end if; end $$");
        db.release();
    }

    @Before
    public void open() {
        db = new DatabaseAccess();
    }

    @After
    public void close() throws Exception {
        // Some tests release the connection themselves or lose it to a failed statement, so
        // release only runs while it is still open.
        if (db.conn != null && !db.conn.isClosed()) db.release();
    }

    /**
     * Uses its own DatabaseAccess, so rows left uncommitted on the test's connection are not
     * counted; the where text is appended as is.
     */
    static int count(String where) throws Exception {
        DatabaseAccess other = new DatabaseAccess();
        ResultSet rs = other.executeQuery("select count(*) from mellator_test where " + where);
        rs.next();
        int n = rs.getInt(1);
        other.release();
        return n;
    }

    @Test
    public void updateAndQuery() throws Exception {
        assertEquals(1, db.executeUpdate("insert into mellator_test values(1, '一')"));
        ResultSet rs = db.executeQuery("select name from mellator_test where id = 1");
        assertTrue(rs.next());
        assertEquals("一", rs.getString(1));
    }

    @Test
    public void commitKeepsAndRollbackDrops() throws Exception {
        // With false the insert stays uncommitted, so the other connection still counts zero.
        db.executeUpdate("insert into mellator_test values(2, 'kept')", false);
        assertEquals(0, count("id = 2"));
        assertTrue(db.commit());
        assertEquals(1, count("id = 2"));
        db.executeUpdate("insert into mellator_test values(3, 'dropped')", false);
        assertTrue(db.rollback());
        assertEquals(0, count("id = 3"));
        // After rollback the connection is back in auto-commit mode.
        assertTrue(db.getConnection().getAutoCommit());
        db.executeUpdate("insert into mellator_test values(9, 'released')", false);
        // Releasing while row 9 is uncommitted discards it.
        db.release();
        assertEquals(0, count("id = 9"));
    }

    @Test
    public void batches() throws Exception {
        assertArrayEquals(new int[] {1, 1}, db.executeBatch(new String[] {
            "insert into mellator_test values(4, 'a')", "insert into mellator_test values(5, 'b')"}));
        // With a null between two inserts the result holds one count; after commit, row 6 is found
        // and row 7 is not.
        assertEquals(1, db.executeBatch(new String[] {
            "insert into mellator_test values(6, 'c')", null, "insert into mellator_test values(7, 'd')"}, false).length);
        db.commit();
        assertEquals(3, count("id in (4, 5, 6)"));
        assertEquals(0, count("id = 7"));
    }

    @Test
    public void preparedStatement() throws Exception {
        PreparedStatement ps = db.getPstmt("insert into mellator_test values(?, ?)");
        ps.setInt(1, 8);
        ps.setString(2, "p");
        assertEquals(1, ps.executeUpdate());
        db.commit();
        assertEquals(1, count("id = 8 and name = 'p'"));
        // After release, getPstmt still hands out a working statement, here for row 10.
        db.release();
        ps = db.getPstmt("insert into mellator_test values(?, ?)");
        ps.setInt(1, 10);
        ps.setString(2, "q");
        assertEquals(1, ps.executeUpdate());
        db.commit();
        assertEquals(1, count("id = 10"));
    }

    @Test
    public void poolUsesTheConfiguredPort() throws Exception {
        // Clears the private static pool so the next getConnection builds one from Config; with
        // PORT 1 that must fail with SQLException. The finally restores port 5432 and the old pool
        // for later tests.
        Field instance = DBConnection.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object pool = instance.get(null);
        instance.set(null, null);
        Config.getConfiguration().setProperty("PORT", "1");
        try {
            db.getConnection();
            fail();
        } catch (SQLException e) {
        } finally {
            Config.getConfiguration().setProperty("PORT", "5432");
            instance.set(null, pool);
        }
    }

    @Test
    public void functionsAndProcedures() throws Exception {
        db.getConnection();
        assertEquals("hello 世界", db.callFunction("mellator_hello", new String[][] {{"String", "世界"}}, "String"));
        // Results come back as strings whatever the declared type, so the length of the
        // two-character argument is "2".
        assertEquals("2", db.callFunction("mellator_length", new String[][] {{"String", "世界"}}, "int"));
        assertTrue(db.callProcedure("mellator_check", new String[][] {{"int", "1"}}, new String[] {"String", "String"}));
        try {
            // An argument of 0 makes the procedure return code '001', so callProcedure throws with
            // the procedure's msg after a fixed prefix.
            db.callProcedure("mellator_check", new String[][] {{"int", "0"}}, new String[] {"String", "String"});
            fail();
        } catch (Exception e) {
            assertEquals("存储过程异常:a must be positive", e.getMessage());
        }
    }

    @Test
    public void failedStatementThrowsAndReleases() throws Exception {
        // Each failing statement must throw and also leave the connection closed.
        try {
            db.executeUpdate("insert into mellator_missing values(1)");
            fail();
        } catch (Exception e) {
            assertTrue(db.conn.isClosed());
        }
        try {
            db.executeQuery("select * from mellator_missing");
            fail();
        } catch (Exception e) {
            assertTrue(db.conn.isClosed());
        }
    }
}
