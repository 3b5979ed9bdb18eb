package com.mellator.util;

import java.sql.SQLException;

/**
 * <p>
 * Set：当前页，每页记录数，总记录数
 * <p>
 * Get:你所要的分页记录
 */
public class CreatePage{
	//当前页
	public int curPage = 1;
	//每页记录数(默认20行)
	public int pageSize = 20;
	//当页记录数(总记录数为int，数字类型）
	public int rowsCount;
	//总页数
	public int pageCount;
	//总记录数
	public int totalCount;
	//起始为哪个记录
	public int start;
	//结束为哪个记录
	public int end;
	
	/*
	 * 得到当前页 
	 *   	
	 * */
	public int getCurPage(){
		return curPage;
	}
	
	/*
	 * 当前页(由前台设定)
	 * 	 
	 * */
	public int setCurPage(int curPage){
		this.curPage=curPage;
		return curPage;
	}
	
	/*
	 * 得到每页记录数
	 * 
	 * */
	public int getPageSize(){
		return pageSize;
	}
	
	/*
	 * 前台设定每页记录
	 * @param pageSize
	 * 
	 * */
	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	/*
	 * 取得当页记录数
	 * @return int
	 * 
	 * */
	public int getRowsCount(){
		// Valid only after getStart has computed start and end; rowsCount set by setRowsCount is
		// not used here.
		return end - start;
	}
	
	/*
	 * 设定当页记录数
	 * @param int rowsCount
	 * 
	 * */
	public void setRowsCount(int rowsCount){
		this.rowsCount = rowsCount;
	}
	
	/*
	 * 得到设定的总记录数
	 * @return int
	 * 
	 * */
	public int getTotalCount(){
		return totalCount;
	}
	
	/*
	 * 设置总记录数
	 * @param totalCount int
	 * 
	 * */
	public void setTotalCount(int totalCount){
		this.totalCount = totalCount;
	}
	
	/*
	 * 获得总页数
	 * @return int
	 * 
	 * */
	public int getPageCount(){
		return pageCount;
	}
	
	/*
	 * 得到rownum的结束值
	 * @return int
	 * 
	 * */
	public int getEnd(){
		return end;
	}
	
	/*
	 * 得到Rownum的开始值
	 * @return start int
	 * 
	 * */
	public int getStart()throws SQLException{		
		//总页数是根据总记录数和每页记录计算而出
		pageCount=(int)Math.ceil((double)totalCount/pageSize);
		//比分页数大放每页
		if(curPage > pageCount) curPage = pageCount;
		//设定如果是第0页为第一页
		if(curPage == 0) curPage = 1;
		//开始(从这里开始取数据)
		start = (curPage - 1)*pageSize;

		//如果开始加每页大于总记录
		if(start+pageSize>totalCount){
			end = totalCount;
		}else{
			end= start + pageSize;
		}
		
		return start;
	}
	
	/**
	 * 第一页
	 */
	public int first(){
		return 1;
	}
	
	/**
	 * 最后一页
	 */
	public int last(){
		return pageCount;
	}
	
	/**
	 * 上一页
	 */
	public int previous(){
		//如果小于1，就放为第一页
		return curPage-1<1?1:curPage-1;
	}
	
	/**
	 * 下一页
	 */
	public int next(){
		// Depends on pageCount from getStart; before that it is 0 and always returns 0.
		return curPage+1>pageCount?pageCount:curPage+1;
	}	
	
	/**
	 * 是否第一页
	 */
	public boolean isFirst(){
		return curPage==1;
	}
	
	/**
	 * 是否最后一页
	 */
	public boolean isLast(){
		return curPage==pageCount;
	}
	
	/**
	 * 创建分页导航条
	 * @param pageUrl
	 */
	public String getToolBar(String pageUrl) {		
		String temp="";
		//如果就一页，就不出分页菜单了
		if(pageCount==1 || pageCount==0){
			return "";
		}		
		// Uses "?" for the first query parameter and an escaped ampersand when the URL already has
		// a query.
		if(pageUrl.indexOf("?")==-1) {
			temp =  "?";
		} else {
			temp =  "&amp;";
		}				
		String str ="";
		str+="<br/>";
		if(isFirst()){
			str+="";
		}else{
			str+="<a href='"+pageUrl+temp+"cur_page="+first()+"'>首页</a>";
			str+="<a href='"+pageUrl+temp+"cur_page="+(curPage-1)+"'>上一页</a>";
		}
		if(isLast()){
			str+="";
		}else{
			str+="<a href='"+pageUrl+temp+"cur_page="+(curPage+1)+"'>下一页</a>";
			str+="<a href='"+pageUrl+temp+"cur_page="+last()+"'>尾页</a>";
		}		
		str+="当前<b>"+curPage+"/"+pageCount+"</b>页";		
		return str;
	}
}
