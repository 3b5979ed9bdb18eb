/*
 * Checks CreatePage paging from a total row count and a current page, at 20 rows a page as the
 * numbers show. For example, 45 rows make 3 pages, and page 3 starts at row (3-1)*20 = 40 and ends
 * at 45, so it holds 5 rows.
 */
package com.mellator.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CreatePageTest {

    /**
     * Sets the count and page and calls getStart before returning, so every case is read after
     * that call.
     */
    static CreatePage page(int totalCount, int curPage) throws Exception {
        CreatePage page = new CreatePage();
        page.setTotalCount(totalCount);
        page.setCurPage(curPage);
        page.getStart();
        return page;
    }

    @Test
    public void startEndAndPageCount() throws Exception {
        CreatePage page = page(45, 3);
        assertEquals(3, page.getPageCount());
        assertEquals(40, page.getStart());
        assertEquals(45, page.getEnd());
        assertEquals(5, page.getRowsCount());
    }

    @Test
    public void curPageIsClampedAndZeroIsFirst() throws Exception {
        // Page 7 of 3 is clamped to 3, and page 0 becomes page 1 starting at row 0.
        assertEquals(3, page(45, 7).getCurPage());
        assertEquals(1, page(45, 0).getCurPage());
        assertEquals(0, page(45, 0).getStart());
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() throws Exception {
        CreatePage first = page(45, 1);
        assertEquals(1, first.previous());
        assertEquals(2, first.next());
        CreatePage last = page(45, 3);
        assertEquals(2, last.previous());
        assertEquals(3, last.next());
    }

    @Test
    public void toolBar() throws Exception {
        // 20 rows fit on one page, so no toolbar is produced.
        assertEquals("", page(20, 1).getToolBar("list.jsp"));
        String first = page(45, 1).getToolBar("list.jsp");
        // The first page has no first or previous links, and the last page below has no next or
        // last links.
        assertEquals("<br/><a href='list.jsp?cur_page=2'>下一页</a><a href='list.jsp?cur_page=3'>尾页</a>当前<b>1/3</b>页", first);
        String middle = page(45, 2).getToolBar("list.jsp?type=1");
        // A link address that already has a query gets &amp;cur_page, otherwise ?cur_page.
        assertTrue(middle, middle.contains("<a href='list.jsp?type=1&amp;cur_page=1'>首页</a><a href='list.jsp?type=1&amp;cur_page=1'>上一页</a>"));
        assertTrue(middle, middle.contains("<a href='list.jsp?type=1&amp;cur_page=3'>下一页</a>"));
        String last = page(45, 3).getToolBar("list.jsp");
        assertEquals("<br/><a href='list.jsp?cur_page=1'>首页</a><a href='list.jsp?cur_page=2'>上一页</a>当前<b>3/3</b>页", last);
    }
}
