/*
 * Opens the account tab's funds breakdown, message centre and money records rows, checking the
 * figures shown, the paging and the money record detail. Each screen is opened with row and its
 * request awaited with answered. Lists are checked through their adapter, with the header counted
 * in getCount.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import com.torlario.adapter.MessageAdapter;
import com.torlario.adapter.MoneyRecordAdapter;
import com.torlario.domain.MoneyRecordInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import org.junit.Test;

/** The account tab's funds breakdown, messages and money records. */
public class AccountRecordsTest extends AccountTestCase {
    private static final String LOG = "/app/member/accountLog.html";

    /** Scrolls the list to its end until the second page has come. */
    private void secondPage(ListView l, String path) throws InterruptedException {
        nextPage(l, path);
        // The request behind the new rows must carry page 2.
        assertEquals("2", backend.last(path).params.get("page"));
    }

    @Test
    public void fundsBreakdownShowsTheAccountsFigures() throws Exception {
        account();
        CapitalSubsidiaryActivity c = (CapitalSubsidiaryActivity) row(R.id.rl_capital_subsidiary);
        answered("/app/member/accountList.html", 0);
        assertEquals("23022.50", text(c, R.id.total_money));
        assertEquals("20000.00", text(c, R.id.available_balance));
        assertEquals("1000.00", text(c, R.id.amount_frozen));
        assertEquals("18962.50", text(c, R.id.net_worth));   // less the two instalments due
        assertEquals("356.80", text(c, R.id.earn_apr));
        assertEquals("22.50", text(c, R.id.prepaid_apr));
    }

    @Test
    public void fundsBreakdownShowsTheServersDetail() throws Exception {
        account();
        // Set after the account tab loads, so only the breakdown's request gets the message.
        backend.platform.maintenance = "系统维护中";
        row(R.id.rl_capital_subsidiary);
        answered("/app/member/accountList.html", 0);
        assertNotNull(dialog("系统维护中"));
    }

    @Test
    public void messagesComePaged() throws Exception {
        account();
        MessageCenterActivity m = (MessageCenterActivity) row(R.id.messagelist_lay);
        answered("/app/member/personage.html", 0);
        ListView l = list(root(m), MessageAdapter.class);
        assertEquals(1 + 15, l.getCount());   // the header and a page
        assertTrue(texts(l).startsWith("回款到账通知1\n"));
        secondPage(l, "/app/member/personage.html");
        // Page 2 adds two messages to the fifteen.
        assertEquals(1 + 17, l.getCount());
    }

    @Test
    public void moneyRecordsComePagedAndAnEntryShowsItsDetail() throws Exception {
        account();
        MoneyRecordActivity r = (MoneyRecordActivity) row(R.id.money_record);
        answered(LOG, 0);
        ListView l = list(root(r), MoneyRecordAdapter.class);
        assertEquals(1 + 15, l.getCount());   // the header and a page
        secondPage(l, LOG);
        // 15 + 2 entries after the second page.
        assertEquals(1 + 17, l.getCount());
        // The list row has no place that opens the detail: it runs from the intent its code reads.
        MoneyRecordInfo entry = (MoneyRecordInfo) l.getItemAtPosition(1);   // the first entry, after the header
        MoneyRecordDetailActivity d = start(MoneyRecordDetailActivity.class,
                new Intent().putExtra("accountLogId", String.valueOf(entry.getId())));
        // The detail loads through the same records path, after the two page requests.
        answered(LOG, 2);
        assertEquals(entry.getType(), text(d, R.id.type));
        // The list entry's money is formatted with Tool.changedoublehalf, and 元 is appended.
        assertEquals(Tool.changedoublehalf(entry.getMoney()) + "元", text(d, R.id.money));
        assertEquals("平台", text(d, R.id.trading_people));
        assertEquals("快捷充值", text(d, R.id.note_information));
    }

    @Test
    public void moneyRecordsWithoutNetworkSayWhy() throws Exception {
        account();
        // The backend is stopped before the row is opened, so the list's first request fails and
        // the screen shows why.
        backend.stop();
        MoneyRecordActivity r = (MoneyRecordActivity) row(R.id.money_record);
        waitUntil(() -> texts(root(r)).contains("网络未连接"));
    }
}
