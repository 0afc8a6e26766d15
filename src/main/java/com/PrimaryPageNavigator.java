/*
 * Keeps paging state and renders an HTML pager in which each button writes its target into the
 * element with id currentPage and calls a page-level search() function instead of submitting a
 * form, so the page must define search() and load jQuery. The status line shows page, page size
 * and total records but not the count of rows on the current page. Besides the current page's
 * rows, columnList stores a list of title columns that is only set and returned here and never
 * read by getNavigator.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 此类可以实现数据的分页效果
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class PrimaryPageNavigator {
	private int currentPage = 1;
	private int pageSize = 15;
	private int totalSize = 0;
	private int totalPage = 1;
	private StringBuffer navigator = new StringBuffer("");// 导航字符
	private List list = new ArrayList();// 结果集
	private List columnList = new ArrayList();// 标题列
	
	
	
	public PrimaryPageNavigator(){}
	
	public StringBuffer getNavigator() {
		navigator = new StringBuffer("");
		// Rounds up: 45 records at 15 per page is exactly 3 pages, while 46 gives 4; a pageSize of
		// 0 makes the modulo throw ArithmeticException.
		totalPage = totalSize%pageSize==0
				                              ?
				                              totalSize/pageSize
				                              :
                                              totalSize/pageSize+1;
		
        // An empty result still reports one page, so the selector has an option and the counter
        // reads 1/1.
        totalPage = totalPage==0?1:totalPage;
                                              
		navigator.append("<span id='pageNaviSpan' style='width:300px;height:34px;font-size: 12px;padding-top:10px;float:left;'>");
		navigator.append("页次："+currentPage+"/"+totalPage+"页  每页显示："+pageSize+"条  总记录数："+totalSize+"条");
		navigator.append("</span>");
		navigator.append("<span style='width:380px;height:34px;float:right;font-size: 12px;padding-top:5px;'>");
		// 首页
		navigator.append("<input type='button' style='border: 1px solid #587087;cursor:pointer;width:53px;height:22px;background-image: url(\"images/bu_bg.jpg\");' alt='首页' value='首页' "+(currentPage==1&&true?"disabled":"")+" onclick=");
		navigator.append("\"");
		navigator.append("$('#currentPage').val('1');search();");
		navigator.append("\"/>&nbsp;&nbsp;");
		
		// 上一页
		navigator.append("<input type='button' style='border: 1px solid #587087;cursor:pointer;width:53px;height:22px;background-image: url(\"images/bu_bg.jpg\");' alt='上一页' "+(currentPage==1&&true?"disabled":"")+" value='上一页' onclick=");
		navigator.append("\"");
		navigator.append("$('#currentPage').val('"+(currentPage-1<1?1:currentPage-1)+"');search();");
		navigator.append("\"/>&nbsp;&nbsp;");
		
		// 下一页
		navigator.append("<input type='button' style='border: 1px solid #587087;cursor:pointer;width:53px;height:22px;background-image: url(\"images/bu_bg.jpg\");' alt='下一页' value='下一页' "+(currentPage==totalPage&&true?"disabled":"")+" onclick=");
		navigator.append("\"");
		// The target never passes totalPage, and the button is disabled once currentPage equals
		// it.
		navigator.append("$('#currentPage').val('"+(currentPage+1>totalPage?totalPage:currentPage+1)+"');search();");
		navigator.append("\"/>&nbsp;&nbsp;");
		
		
		// 尾页
		navigator.append("<input type='button' style='border: 1px solid #587087;cursor:pointer;width:53px;height:22px;background-image: url(\"images/bu_bg.jpg\");' alt='末页' value='末页' "+(currentPage==totalPage&&true?"disabled":"")+" onclick=");
		navigator.append("\"");
		navigator.append("$('#currentPage').val('"+totalPage+"');search();");
		navigator.append("\"/>&nbsp;&nbsp");
		// 转到第几页
		navigator.append("转到第<select id='pageNaviSelect' onchange='$(\"#currentPage\").val(this.value);search();'>");
		// Pages run from 1 to totalPage and the current one is pre-selected, so onchange fires
		// only when another page is picked.
		for(int i=1;i<=totalPage;i++){
			navigator.append("<option value='"+i+"'"+(i==currentPage?"selected":"")+">"+i+"</option>");
		}
		navigator.append("</select>页</span>");
		return navigator;
	}

	public PrimaryPageNavigator(int pageSize,int totalSize){
		this.pageSize = pageSize;
		this.totalSize = totalSize;
	}
	public PrimaryPageNavigator(int currentPage,int pageSize,int totalSize){
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.totalSize = totalSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalPage() {
		// Returns 0 when totalSize is 0, unlike the page count the navigator shows, which is at
		// least 1.
		return totalSize%pageSize==0?
                totalSize/pageSize:
                totalSize/pageSize+1;
	}

	public int getTotalSize() {
		return totalSize;
	}

	

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
	
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List getColumnList() {
		return columnList;
	}

	public void setColumnList(List columnList) {
		this.columnList = columnList;
	}
}
