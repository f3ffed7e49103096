/*
 * Robolectric test of the comment floor list. After signing in, it opens the list for one topic,
 * waits for the test server's comments, then writes a new comment and a reply through
 * ReplyCommentActivity. Each write screen is taken from the list's next intent started for a
 * result, submitted, and its RESULT_OK is fed back to the list, which then reloads. The write
 * helper checks that only the reply intent carries a positive reply_id.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrelin.newsclient.Screens.findText;
import static com.ralrelin.newsclient.Screens.tap;
import static com.ralrelin.newsclient.Screens.texts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.cloud.activities.CommentFloorListActivity;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.views.CommentFloorItemView;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Part C's comment floors: an item's comments, a new one, and a reply to one. */
@RunWith(RobolectricTestRunner.class)
public class CommentFloorTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void theFloorsListTheCommentsTakeANewOneButNoEmptyOneAndAReply() {
        Context app = RuntimeEnvironment.getApplication();
        // Sign-in comes before the launch, so the list and the later write screens start with the
        // account in place.
        LoginTest.signIn(screens, "reader", "news2026");
        CommentFloorListActivity floors = screens.launch(CommentFloorListActivity.class,
                new Intent(app, CommentFloorListActivity.class).putExtra("topicSourceId", "3001").putExtra("app_id", 1));
        View list = floors.findViewById(R.id.comment_floor_listview);
        // The wait ends once this comment's text is bound from the server reply; the assert then
        // checks both section headers and another comment.
        TestServer.waitForText(list, "周末带孩子去看看。");
        assertTrue(texts(list).containsAll(Arrays.asList("热门评论", "最新评论", "公园改造后环境好多了。")));

        tap(floors.findViewById(R.id.comment_floor_write_layout));
        // 0 replies means the intent must carry no positive reply_id, so this is a plain comment.
        ReplyCommentActivity write = write(floors, 0);
        // An empty submit must show the toast and leave the screen open; the second submit, with
        // text, then finishes it.
        LoginTest.submit(write, "", null);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        LoginTest.submit(write, "新步道很好走。", null);
        TestServer.waitFor(write::isFinishing);
        // Robolectric does not deliver results by itself, so the test hands RESULT_OK back to the
        // list, which then shows the new comment.
        shadowOf(floors).receiveResult(write.getIntent(), Activity.RESULT_OK, null);
        TestServer.waitForText(list, "新步道很好走。");

        // A tap on a floor offers a reply to its comment; the reply shows it as its floor.
        View floor = findText(list, "公园改造后环境好多了。");
        // Walks up from the matched TextView to its enclosing floor view, which handles the
        // touches.
        while (!(floor instanceof CommentFloorItemView)) {
            floor = (View) floor.getParent();
        }
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap sent straight to the floor
        // view. The floor answers with a popup, and its content view is tapped next.
        floor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        tap(shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView());
        ReplyCommentActivity reply = write(floors, 1);
        LoginTest.submit(reply, "我们也去。", null);
        TestServer.waitFor(reply::isFinishing);
        shadowOf(floors).receiveResult(reply.getIntent(), Activity.RESULT_OK, null);
        TestServer.waitForText(list, "我们也去。");
        View answer = findText(list, "我们也去。");
        // Climbs to the row that is a direct child of the ListView, so texts covers the whole
        // reply row, including the quoted comment.
        while (!(answer.getParent() instanceof android.widget.ListView)) {
            answer = (View) answer.getParent();
        }
        assertTrue(texts(answer).contains("公园改造后环境好多了。"));
    }

    /** The writing screen the list opened, replying to a comment or not. */
    private ReplyCommentActivity write(CommentFloorListActivity floors, int replies) {
        Intent intent = shadowOf(floors).getNextStartedActivityForResult().intent;
        // With replies above 0 the reply_id must be above 0; with 0 replies it must be missing or
        // 0.
        assertEquals(replies > 0, intent.getLongExtra("reply_id", 0) > 0);
        return screens.launch(ReplyCommentActivity.class, intent);
    }
}
