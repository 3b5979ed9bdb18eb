/*
 * Wraps one JDBC connection per instance for running SQL text, batches, stored procedures and
 * functions, and for transaction control. getConnection reads connection settings from Config into
 * DBConnection's static fields, or sets its JNDI name, and then asks the shared DBConnection pool
 * for a connection. It also creates the scrollable, updatable Statement that executeQuery,
 * executeUpdate and executeBatch reuse. The forms without a flag, or with a true flag, run in
 * autocommit; the false-flag forms turn autocommit off, so the caller must follow them with commit
 * or rollback.
 */
package com.mellator.db;

import com.mellator.log.Log;
import com.mellator.util.Config;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class DatabaseAccess{
	/**
	 * Holds the DSNAME setting read on each new connection; a null value selects the direct host,
	 * port and database settings instead of a JNDI lookup.
	 */
	protected String dsname=null;
	/**
	 * Reused by getConnection while it stays open; a closed or absent connection is replaced by a
	 * fresh one from the pool.
	 */
	protected Connection conn=null;
    protected Statement stmt=null;
    protected Statement stmtSuper=null;
	protected ResultSet  rs=null;
	public boolean autoCommit;
	protected CallableStatement cstmt=null;
	/**
	 * getPstmt creates this once; release closes it and resets it to null.
	 */
	protected PreparedStatement pstmt=null;
	public Connection getConnection() throws Exception{
		// An open connection skips all setup, so stmt also stays the one made with that
		// connection.
		if ( conn!=null && ( !conn.isClosed() )){
			return conn;
		}else{

            dsname=Config.getConfiguration().getString("DSNAME");
			if (dsname==null){
				DBConnection.databaseType=Config.getConfiguration().getInt("DATABASETYPE");
				DBConnection.ip=Config.getConfiguration().getString("IP");
		    	DBConnection.port=Config.getConfiguration().getString("PORT");
				DBConnection.databaseName=Config.getConfiguration().getString("DATABASENAME");
				DBConnection.username=Config.getConfiguration().getString("USERNAME");
				DBConnection.password=Config.getConfiguration().getString("PASSWORD");
			}else{
				DBConnection.dsName=dsname;
			}
			// DBConnection builds its pool only once, so the settings copied above take effect
			// only on the first call in the process.
			DBConnection dbc= DBConnection.getInstance();
		    conn=dbc.getConnection();
		    // stmt is recreated for each new connection; TYPE_SCROLL_INSENSITIVE lets callers move
		    // the cursor of executeQuery results in both directions.
		    stmt=conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		    return conn;
		}
	}
	public PreparedStatement getPstmt(String sql) throws Exception{
		getConnection();
		// Only the first call after release prepares sql and disables autocommit; later calls
		// return the same statement and ignore their sql argument.
		if (pstmt==null){
			conn.setAutoCommit(false);
			pstmt=conn.prepareStatement(sql);
		}
		return pstmt;
	}
	public ResultSet executeQuery(String queryStr) throws Exception{

		try{
			getConnection();
			rs=stmt.executeQuery(queryStr);
		}catch(Exception e){
			// On failure everything, including the connection, is closed before the exception is
			// rethrown, so the next call gets a new connection.
			release();
                        Log.getLogger().error("executeQuery["+queryStr+"]",e);
			throw e;
		}
		return rs;
	}

	public int executeUpdate(String sqlStr)throws Exception{
		int i = 0;
		try{
			getConnection();
			i = stmt.executeUpdate(sqlStr);
		}catch(Exception e){
			release();
                        Log.getLogger().error("executeUpdate["+sqlStr+"]",e);
			throw e;
		}
		return i;
	}
  // paraIn==>[i][0] type [i][1] value
  // paraOut==>[i] type
  public boolean callProcedure(String procedureName,String paraIn[][],String paraOut[]) throws Exception{
     try{
        // Builds one placeholder per parameter: with 2 in and 2 out, the text becomes call
        // proc(?,?,?,?). In parameters take indexes 1 to inLen, and out parameters follow from
        // inLen+1.
        int inLen=paraIn.length;
        int outLen=paraOut.length;
        String callStr="";
	    for(int i=0;i<inLen+outLen;i++){
    	    callStr+="?";
    	    if (i!=inLen+outLen-1) callStr+=",";
    	}
    	callStr="call "+procedureName+"("+callStr+")";
    	cstmt=conn.prepareCall(callStr);
    	for(int i=0;i<inLen;i++){
    	    // A type tag that matches none of these exact names leaves that index unset; the true,
    	    // false and null tags ignore the value column.
    	    if (paraIn[i][0].equals("String")) cstmt.setString(i+1,paraIn[i][1]);
    	    if (paraIn[i][0].equals("int")) cstmt.setInt(i+1,Integer.parseInt(paraIn[i][1]));
    	    if (paraIn[i][0].equals("long")) cstmt.setLong(i+1,Long.parseLong(paraIn[i][1]));
    	    if (paraIn[i][0].equals("float")) cstmt.setFloat(i+1,Float.parseFloat(paraIn[i][1]));
    	    if (paraIn[i][0].equals("double")) cstmt.setDouble(i+1,Double.parseDouble(paraIn[i][1]));
    	    if (paraIn[i][0].equals("true")) cstmt.setBoolean(i+1,true);
    	    if (paraIn[i][0].equals("false")) cstmt.setBoolean(i+1,false);
    	    if (paraIn[i][0].equals("null")) cstmt.setNull(i+1,Types.NULL);
    	}
    	for(int i=0;i<outLen;i++){
    	    // Out types use "bool" for booleans, while in parameters use "true" and "false".
    	    if (paraOut[i].equals("String")) cstmt.registerOutParameter( inLen+i+1,Types.VARCHAR);
    	    if (paraOut[i].equals("int")) cstmt.registerOutParameter( inLen+i+1,Types.INTEGER );
    	    if (paraOut[i].equals("long")) cstmt.registerOutParameter( inLen+i+1,Types.BIGINT);
    	    if (paraOut[i].equals("float")) cstmt.registerOutParameter( inLen+i+1, Types.FLOAT );
    	    if (paraOut[i].equals("double")) cstmt.registerOutParameter( inLen+i+1, Types.DOUBLE );
    	    if (paraOut[i].equals("bool")) cstmt.registerOutParameter( inLen+i+1, Types.BOOLEAN );
    		if (paraOut[i].equals("null")) cstmt.registerOutParameter( inLen+i+1, Types.NULL );
    	}
    	cstmt.execute();
        // the first out parameter holds the result code, "000" meaning success; the second holds the error text
        // If the result code is not "000", the second out parameter is read as the message. Any
        // exception here is rewrapped with the prefix below.
        String message = cstmt.getString(inLen+1);
        try{
			if(!message.equals("000"))
			{
				throw new Exception(cstmt.getString(inLen+2));
			}
        }catch(Exception e){
        	throw new Exception("存储过程异常:"+e.getMessage());
        }
    	// Reached only on success; when an exception is thrown, the statement stays in cstmt for
    	// release to close.
    	cstmt.close();
    	return true;
     }catch(Exception e){
        throw e;
     }

  }

  // paraIn==>[i][0] type [i][1] value
  public String callFunction(String functionName,String paraIn[][],String retType) throws Exception{
     try{
        int inLen=paraIn.length;
        String callStr="";
	    for(int i=0;i<inLen;i++){
    	    callStr+="?";
    	    if (i!=inLen-1) callStr+=",";
    	}
    	// Uses JDBC escape syntax with the return value as parameter 1, so inputs start at index
    	// 2: two inputs give {? = call fn(?,?)}.
    	callStr="{? = call "+functionName+"("+callStr+")}";
    	cstmt=conn.prepareCall(callStr);
    	for(int i=0;i<inLen;i++){
    	    if (paraIn[i][0].equals("String")) cstmt.setString(i+2,paraIn[i][1]);
    	    if (paraIn[i][0].equals("int")) cstmt.setInt(i+2,Integer.parseInt(paraIn[i][1]));
    	    if (paraIn[i][0].equals("long")) cstmt.setLong(i+2,Long.parseLong(paraIn[i][1]));
    	    if (paraIn[i][0].equals("float")) cstmt.setFloat(i+2,Float.parseFloat(paraIn[i][1]));
    	    if (paraIn[i][0].equals("double")) cstmt.setDouble(i+2,Double.parseDouble(paraIn[i][1]));
    	    if (paraIn[i][0].equals("true")) cstmt.setBoolean(i+2,true);
    	    if (paraIn[i][0].equals("false")) cstmt.setBoolean(i+2,false);
    		if (paraIn[i][0].equals("null")) cstmt.setNull(i+2,Types.NULL);
    	}
	    // retType takes the same tags as the out parameters of callProcedure.
	    if (retType.equals("String")) cstmt.registerOutParameter( 1,Types.VARCHAR);
	    if (retType.equals("int")) cstmt.registerOutParameter( 1,Types.INTEGER );
	    if (retType.equals("long")) cstmt.registerOutParameter( 1,Types.BIGINT);
	    if (retType.equals("float")) cstmt.registerOutParameter( 1, Types.FLOAT );
	    if (retType.equals("double")) cstmt.registerOutParameter( 1, Types.DOUBLE );
		if (retType.equals("bool")) cstmt.registerOutParameter( 1, Types.BOOLEAN );
    	if (retType.equals("null")) cstmt.registerOutParameter( 1, Types.NULL );
    	cstmt.execute();

    	// getObject, since a driver such as PostgreSQL lets getString read only a VARCHAR result
    	Object result = cstmt.getObject(1);
    	// A SQL NULL return gives null rather than the string "null".
    	String message = result == null ? null : result.toString();

    	cstmt.close();
    	return message;
     }catch(Exception e){
        throw e;
     }

  }



  /**
   * With auto false, autocommit is switched off and left off, so this update and later ones share
   * one transaction until commit or rollback.
   */
  public int executeUpdate(String sqlStr,boolean auto)throws Exception{
	  if(auto) return executeUpdate(sqlStr);
	  int i=0;
	  try{
          getConnection();
          conn.setAutoCommit(false);
		  i=stmt.executeUpdate(sqlStr);
	  }catch(SQLException e){
          rollback();
		  throw e;
	  }
	  return i;
  }

  /**
   * Runs every statement as one batch under the connection's current autocommit mode; the update
   * counts come back in array order.
   */
  public int[] executeBatch(String[] sqlBatch) throws Exception{
	   int[] i;
       try{
         getConnection();
         for(int n=0;n<sqlBatch.length;n++){
           stmt.addBatch(sqlBatch[n]);
           }
         i=stmt.executeBatch();            
       }catch(SQLException e){
         rollback();
         throw e;
       }
       return i;
     }

   public int[] executeBatch(String[] sqlBatch, boolean boo) throws Exception{
	   if(boo) return executeBatch(sqlBatch);
	   int[] i;
       try{
         getConnection();
         conn.setAutoCommit(false);
         for(int n=0;n<sqlBatch.length;n++){
           // The batch stops at the first null entry, so a larger array can be partly filled: with
           // {a, b, null, c}, only a and b run.
           if(sqlBatch[n] != null )
             stmt.addBatch(sqlBatch[n]);
           else
             break;
         }
         i=stmt.executeBatch();
       }catch(SQLException e){
         rollback();
         throw e;
       }
       return i;
     }
	public boolean commit() throws Exception{
		 // Autocommit is switched back on after commit. Under JDBC, changing autocommit during a
		 // transaction commits that transaction.
         try{
          conn.commit();
          conn.setAutoCommit(true);
          return true;
         }catch(SQLException e){
         // A failed commit is rolled back, which also restores autocommit, before the error is
         // passed on.
         rollback();
         throw e;
         }
	}
	/**
	 * Discards pending work and returns the connection to autocommit, so the next plain
	 * executeUpdate commits on its own.
	 */
	public boolean rollback()throws Exception {
        try{
            conn.rollback();
            conn.setAutoCommit(true);
            return true;
        }catch(SQLException e){
        	throw e;
        }
    }
	/**
	 * Closes results, then statements, then the connection. Work left uncommitted is rolled back and
	 * autocommit restored just before the connection is closed.
	 */
	public void release() throws Exception	{
		if (rs != null) rs.close();
		if (stmt != null) stmt.close();
		if (pstmt!=null) pstmt.close();
		pstmt=null;
		if (cstmt!=null) cstmt.close();
	    if (conn!=null){
		    if (!conn.getAutoCommit()) conn.rollback();
		    conn.setAutoCommit(true);    	
		    conn.close();
	      }
	}
	/**
	 * Takes the configuration path as the first argument and only opens a connection, so a run
	 * without an exception shows the settings reach a database.
	 */
	public static void main(String[] args) throws Exception{
		Config.setConfigPath(args[0]);
		DatabaseAccess dba=new DatabaseAccess();
		dba.getConnection();
	}

}
