package com.mellator.db;

import com.mellator.log.Log;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Holds the one shared pool or data source. The static fields are read only when the first
 * instance is built, so they must be set before the first getInstance call.
 */
public class DBConnection {  
 //create the one instance of this class.
    private static DBConnection instance;     
    public static String ip;
	public static  String port;
	public static  String databaseName;
	public static  String username;
	public static  String password;
	public static  int databaseType;
	public final static int ORACLE=1;
	public final static int MYSQL=2;
	public final static int POSTGRESQL=3;
	public final static int SQLSERVER=4;
    private DataSource ds;
    private BasicDataSource dbs;
	public static String dsName;

     /*****
      *  Private constructor since this class must be singleton.
      * @throws NamingException 
      * @exception Exception         jndi connection error
      *****/
	 private DBConnection() throws NamingException {
		if(ds != null) {
			return;
		}
		// When dsName is null, a local DBCP pool is built from the static fields. Otherwise the
		// data source is looked up by its JNDI name.
		if (dsName == null){ 
            dbs  = new BasicDataSource();
			// Only these four type codes set a driver and URL. Any other value leaves both unset.
			if (databaseType==POSTGRESQL){
				dbs.setDriverClassName("org.postgresql.Driver");
				dbs.setUrl("jdbc:postgresql://"+ip+":"+port+"/"+databaseName);
			}
			if (databaseType==MYSQL){
				dbs.setDriverClassName("org.gjt.mm.mysql.Driver");
				dbs.setUrl("jdbc:mysql://"+ip+":"+port+"/"+databaseName+"?useUnicode=true&characterEncoding=GB2312");
			}
			if (databaseType==ORACLE){
				dbs.setDriverClassName("oracle.jdbc.driver.OracleDriver");
				dbs.setUrl("jdbc:oracle:thin:@"+ip+":"+port+":"+databaseName);
			}
			if (databaseType==SQLSERVER){
				dbs.setDriverClassName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
				dbs.setUrl("jdbc:microsoft:sqlserver://"+ip+":"+port+";DatabaseName="+databaseName);
			}
			// Allows at most 20 active connections and keeps at least 5 idle. A borrower waits up
			// to 6000 ms when all connections are in use.
			dbs.setMaxActive(20);
			dbs.setMinIdle(5);
			dbs.setMaxWait(6000);
			dbs.setDefaultAutoCommit(true);
			dbs.setDefaultReadOnly(false);
			dbs.setUsername(username);
			dbs.setPassword(password);
			// A connection left borrowed for 60 seconds is reclaimed, and its borrowing stack
			// trace is logged.
			dbs.setRemoveAbandoned(true);
			dbs.setRemoveAbandonedTimeout(60);
			dbs.setLogAbandoned(true);
			ds=dbs;
			 
			Log.getLogger().debug("Connect string["+ip+":"+port+"]"+"DatabaseName["+databaseName+"]");		
		} else {      
			InitialContext initContext=new InitialContext();
			ds = (DataSource) initContext.lookup(dsName);
		}
	}

    /*****
     *  Factory method for obtaining a db connection.
     * @return DBConnection     database Connection instance
     * @exception Exception     jndi connection error
     *****/
    public static synchronized DBConnection getInstance() throws Exception {
    	// The instance is created lazily; synchronized so concurrent first calls build one pool.
    	if (instance == null) {
            instance = new DBConnection();
        }
        return instance;
	}
    
    /**
     * 获取连接信息
     * @return
     * @throws SQLException
     */
    public Connection getConnection() throws SQLException {
        return ds.getConnection();
    }
    
	  
}
