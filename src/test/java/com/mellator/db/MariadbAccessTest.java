/*
 * Runs DatabaseAccess against MariaDB using mariadb.properties. It recreates mellator_test and
 * checks that an insert made with auto-commit off is not seen by another connection until commit.
 * It also checks that rollback drops a second insert, so only 'kept' is read back.
 */
package com.mellator.db;

import static org.junit.Assert.*;

import com.mellator.util.Config;

import java.sql.ResultSet;

import org.junit.Test;

/**
 * DatabaseAccess on the local MariaDB that .ci/services starts, through mysql-connector-java.
 */
public class MariadbAccessTest {

    @Test
    public void queryCommitAndRollback() throws Exception {
        Config.setConfigPath("src/test/resources/mariadb.properties");
        DatabaseAccess db = new DatabaseAccess();
        db.executeUpdate("drop table if exists mellator_test");
        // engine=InnoDB gives the table transactions, which the commit and rollback below rely on.
        db.executeUpdate("create table mellator_test(id int primary key, name varchar(20)) engine=InnoDB");
        db.executeUpdate("insert into mellator_test values(1, 'kept')", false);
        // count opens a second DatabaseAccess from the current config, so an uncommitted row must
        // count zero.
        assertEquals(0, PostgresqlAccessTest.count("id = 1"));
        db.commit();
        db.executeUpdate("insert into mellator_test values(2, 'dropped')", false);
        db.rollback();
        ResultSet rs = db.executeQuery("select name from mellator_test order by id");
        assertTrue(rs.next());
        assertEquals("kept", rs.getString(1));
        assertFalse(rs.next());
        db.release();
    }
}
