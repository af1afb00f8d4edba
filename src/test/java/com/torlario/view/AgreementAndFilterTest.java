/*
 * Starts PdfActivity and ChooseActivity directly from intents built here. The agreement tests pass
 * a borrowId extra and poll the PDF view's private loadedFile field by reflection until a file is
 * set, then read that file's bytes. The filter tests fill the APR fields, tap option cells through
 * tap, and read back the result code and result intent that submit leaves on the activity.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.usercenter.SignedTestCase;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** PdfActivity (the loan agreement) and ChooseActivity (the filter sheet), run from the intents their code reads. */
public class AgreementAndFilterTest extends SignedTestCase {

    private static Intent agreement(String borrowId) {
        return new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("borrowId", borrowId);
    }

    @Test
    public void agreementIsDownloadedAndShown() throws Exception {
        PdfActivity a = start(PdfActivity.class, agreement("301"));
        Object view = a.findViewById(R.id.pdf_view);
        // The field stays null until the view has a file, so polling it waits out both the
        // download and the load; reading it at once would race the answer.
        waitUntil(() -> ReflectionHelpers.getField(view, "loadedFile") != null);
        File file = ReflectionHelpers.getField(view, "loadedFile");
        assertEquals(new File(a.getFilesDir(), "a.pdf"), file);
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF can be searched as
        // text without decoding errors.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Loan agreement 301: 200000 at 13.0%"));
        assertEquals("1", backend.last("/app2/appProtocol/getProtocol.do").params.get("way"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("借款协议"));
    }

    @Test
    public void agreementOfUnknownLoanToastsDetail() throws Exception {
        start(PdfActivity.class, agreement("999"));
        waitUntil(() -> "借款不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ChooseActivity sheet() {
        return start(ChooseActivity.class, new Intent());
    }

    /**
     * Each id is clicked in turn and the main looper is idled after each click, so the order of
     * ids is the order of taps.
     */
    private static void tap(Activity a, int... ids) {
        for (int id : ids) click(a.findViewById(id));
    }

    @Test
    public void submitReturnsTheChosenFilter() {
        ChooseActivity a = sheet();
        ((TextView) a.findViewById(R.id.min_apr_editText)).setText("8");
        ((TextView) a.findViewById(R.id.max_apr_editText)).setText("12");
        // The extras asserted below record what the sheet returns for each tapped cell, including
        // an empty string for timelimit_two.
        tap(a, R.id.timelimit_two, R.id.timelimit_three, R.id.repayment_one, R.id.repayment_three, R.id.submit_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("8", r.getStringExtra("minApr"));
        assertEquals("12", r.getStringExtra("maxApr"));
        assertEquals("", r.getStringExtra("timePositionTwo"));
        assertEquals("3", r.getStringExtra("timePositionThree"));
        assertEquals("2", r.getStringExtra("repayPositionOne"));
        assertEquals("3", r.getStringExtra("repayPositionThree"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void defaultClearsTheSheet() {
        ChooseActivity a = sheet();
        ((TextView) a.findViewById(R.id.min_apr_editText)).setText("9");
        // default_tv is tapped after the choices and before submit, so the result shows the reset:
        // minApr comes back as 0, the tapped cells' extras come back empty and the edit text is
        // cleared.
        tap(a, R.id.timelimit_five, R.id.repayment_two, R.id.default_tv, R.id.submit_tv);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("0", r.getStringExtra("minApr"));
        assertEquals("", r.getStringExtra("timePositionFive"));
        assertEquals("", r.getStringExtra("repayPositionTwo"));
        assertEquals("", ((TextView) a.findViewById(R.id.min_apr_editText)).getText().toString());
    }
}
