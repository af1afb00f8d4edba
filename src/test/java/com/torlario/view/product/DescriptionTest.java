/*
 * Checks the description screens reached from a product's detail page (the pei, che and jie
 * variants) and the investment-record list. Most tests log in first, because without a login the
 * descriptions ask for one. The base class's open and tap helpers bring up a detail page and the
 * screen a tap on it starts. Agreement links are checked by catching the ACTION_VIEW intent a
 * screen fires. One jie test runs a flow end to end: it adds the borrower to the blacklist, then
 * bids on the same loan and gets the blacklist warning.
 */
package com.torlario.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import com.torlario.adapter.InvestmentRecordAdapter;
import com.torlario.view.R;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DescriptionTest extends ProductTestCase {

    private static String agreementOpened(Activity a) throws InterruptedException {
        // Uses peek so the wait does not consume the start, and the next line still finds it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void peiShowsItsDescriptionAndOpensTheAgreement() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity pei = tap(open(2, 101), R.id.rl_product_detail);
        // The description text is indented with two ideographic spaces.
        waitUntil(() -> text(pei, R.id.project_info).startsWith("　　短期宝"));
        click(pei.findViewById(R.id.agreement));
        assertEquals("http://app.lending.example/data/protocol/borrow_101.pdf", agreementOpened(pei));

        // Clearing the backend's sessions invalidates the app's stored session, so the next tap
        // asks for a login instead of opening the agreement.
        backend.platform.sessions.clear();
        click(pei.findViewById(R.id.agreement));
        waitUntil(() -> dialog("您还未登录，是否去登录？") != null);
    }

    @Test
    public void cheShowsTheCarThePhotosAndEachVerificationsOwnPhoto() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity che = tap(open(3, 201), R.id.rl_product_detail);
        waitUntil(() -> text(che, R.id.pro_name).equals("车宝宝C001"));
        assertEquals("2019年款大众帕萨特，行驶里程3.2万公里，评估价16万元。|李四|浙江省杭州市|男|个体经营|本科|10000-20000元",
                String.join("|", text(che, R.id.pro_che_infos), text(che, R.id.borrow_name), text(che, R.id.borrow_address),
                        text(che, R.id.borrow_gender), text(che, R.id.borrow_job_type), text(che, R.id.borrow_Education),
                        text(che, R.id.borrow_monthly_income)));
        // The car listing has two photos in the grid.
        assertEquals(2, ((GridView) che.findViewById(R.id.cart_imgs)).getCount());
        ListView checks = (ListView) che.findViewById(R.id.check_data_info_list);
        assertTrue(texts(checks).startsWith("身份证\n已审核\n查看\n户口本\n已审核\n查看\n"));
        // Takes the request count for this photo before the click, so the wait below detects a new
        // fetch rather than an earlier one.
        long before = asked("/data/upload/1002/hukou.jpg");
        // Row 1 is the second verification, whose own photo must be fetched.
        checks.performItemClick(checks.getChildAt(1), 1, 0);
        waitUntil(() -> asked("/data/upload/1002/hukou.jpg") > before);
        // Scans every request the backend saw, not only the photo fetch.
        assertTrue(backend.seen.stream().noneMatch(s -> s.host.equals("203.0.113.10")));
        click(che.findViewById(R.id.agreement));
        assertEquals("http://app.lending.example/data/protocol/borrow_201.pdf", agreementOpened(che));
    }

    @Test
    public void jieShowsThreeTabsAndAddsTheBorrowerToTheBlacklist() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity detail = open(0, 401);
        Activity jie = tap(detail, R.id.rl_product_detail);
        waitUntil(() -> text(jie, R.id.name).equals("lisi"));
        assertTrue(texts(jie.findViewById(R.id.shows)).startsWith("用户名\nlisi\n性别\n男\n籍贯\n浙江省杭州市\n出生日期\n1985-06-12\n"));
        click(jie.findViewById(R.id.archives));
        // The archive tab loads when clicked. Once this one field has arrived, the remaining
        // fields are read without further waits.
        waitUntil(() -> text(jie, R.id.success_borrow).equals("3笔"));
        assertEquals("1笔|1次|1次|52000.00元|200000.00元|148000.00元", String.join("|", text(jie, R.id.huan_borrow),
                text(jie, R.id.yuqi_data), text(jie, R.id.tuichi_borrow), text(jie, R.id.daihuan_money),
                text(jie, R.id.xinyong_money), text(jie, R.id.keyong_xinyong)));
        click(jie.findViewById(R.id.info));
        waitUntil(() -> text(jie, R.id.project_info).equals("借款人因经营周转需要借款，按月分期还款。"));
        // The review list on the info tab has four rows.
        assertEquals(4, ((ListView) jie.findViewById(R.id.jie_info_ziliaoshenhe)).getCount());
        assertEquals("《借款标协议》", text(jie, R.id.agreement));
        click(jie.findViewById(R.id.agreement));
        assertEquals("http://app.lending.example/data/protocol/borrow_401.pdf", agreementOpened(jie));

        click(jie.findViewById(R.id.data));
        click(jie.findViewById(R.id.blacklist));
        click(dialog("你确定将lisi添加到黑名单吗？").getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming shows the success dialog and then finishes the borrower screen.
        waitUntil(() -> dialog("已将lisi加入黑名单") != null && jie.isFinishing());
        List<Map<String, Object>> blacklist = (List<Map<String, Object>>) backend.platform.user("zhangsan").get("blacklist");
        // The newest blacklist entry is the last one in the list, and its user_id and username are
        // checked together.
        assertEquals("1002 lisi", blacklist.get(blacklist.size() - 1).get("user_id") + " " + blacklist.get(blacklist.size() - 1).get("username"));

        click(detail.findViewById(R.id.bid_now));   // the borrower is now on the blacklist
        waitUntil(() -> dialog("此用户已被您加入黑名单，您确定投此标？") != null);
        click(dialog("此用户已被您加入黑名单，您确定投此标？").getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming the warning goes on to the investment screen.
        assertEquals(DetermineInvestmentActvity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBorrowerScreenComesBackAfterARotation() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity detail = open(0, 401);
        click(detail.findViewById(R.id.rl_product_detail));
        // recreate destroys and rebuilds the screen as a rotation does, and the borrower must
        // still load afterwards.
        Activity jie = Robolectric.buildActivity(DetailedDescriptionJieActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().recreate().get();
        waitUntil(() -> text(jie, R.id.name).equals("lisi"));
    }

    @Test
    public void notLoggedInTheDescriptionsAskForTheLogin() throws Exception {
        tap(open(2, 101), R.id.rl_product_detail);
        waitUntil(() -> dialog("您的登录已失效，请重新登录") != null);
        // Cancelling the first dialog keeps the next wait from matching it instead of the second
        // product's dialog.
        dialog("您的登录已失效，请重新登录").cancel();
        tap(open(1, 301), R.id.rl_product_detail);
        waitUntil(() -> dialog("您的登录已失效，请重新登录") != null);
    }

    @Test
    public void theInvestmentRecordListsTheTendersNewestFirstPaged() throws Exception {
        Activity record = tap(open(0, 401), R.id.rl_investment_record);
        View decor = record.getWindow().getDecorView();
        waitUntil(() -> list(decor, InvestmentRecordAdapter.class) != null && list(decor, InvestmentRecordAdapter.class).getCount() == 1 + 16);   // the header, the title row and a page
        ListView l = list(decor, InvestmentRecordAdapter.class);
        // Children 0 and 1 are the header and title rows, so child 2 is the first tender, and the
        // newest tender comes first.
        assertTrue(texts(l.getChildAt(2)).matches("wujiu\n.+\n600.00元\n"));
        nextPage(l, "/app/invest/appBorrowTenderList.html");
        // The second page adds two rows, taking the count from 17 to 19.
        waitUntil(() -> l.getCount() == 1 + 18);
        // The follow-up request must ask for page 2.
        assertEquals("2", backend.last("/app/invest/appBorrowTenderList.html").params.get("page"));
    }
}
