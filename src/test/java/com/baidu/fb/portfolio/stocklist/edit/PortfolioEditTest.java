package com.baidu.fb.portfolio.stocklist.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.Taps;
import com.baidu.fb.TestFbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.activity.CommentListTest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.db.StockGroupDao;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.remind.setting.RemindSettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The portfolio's edit screen, opened as the list's edit button opens it, on three added stocks. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioEditTest {

    @After
    public void signOut() {
        LoginHelper.logout();
    }

    private static String group;

    static PortfolioEditActivity open() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The first start's sync answers with the device's portfolio from the server: let it land before the list is set up.
        for (int i = 0; i < 1000 && CommonEnv.isFirstState(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PortfolioStore.getInstance().sortAllByInsertTime().clear();
        group = GroupOpProxy.getInstance().getSingleGroupId();
        PortfolioManager.addStock(context, "sh600000", "600000", "浦发银行", "sh", 0, group);
        PortfolioManager.addStock(context, "sz000001", "000001", "平安银行", "sz", 0, group);
        PortfolioManager.addStock(context, "sh600519", "600519", "贵州茅台", "sh", 0, group);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PortfolioEditActivity.startEditActivity(caller, 0, group, "自选股");
        PortfolioEditActivity screen = Robolectric.buildActivity(PortfolioEditActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static List<String> codes(List<StockStruct> stocks) {
        List<String> codes = new ArrayList<>();
        for (StockStruct s : stocks) {
            codes.add(s.mStockCode);
        }
        return codes;
    }

    static float centerY(ListView list, int position) {
        View row = list.getChildAt(position);
        return (row.getTop() + row.getBottom()) / 2f;
    }

    @Test
    public void aDraggedStockKeepsItsNewPlaceAfterFinish() throws InterruptedException {
        PortfolioEditActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.editlistview);
        assertEquals(Arrays.asList("600519", "000001", "600000"), codes(PortfolioStore.getStocksByGroup(group)));

        // Long press on the second row, then move it onto the first one and let go.
        float from = centerY(list, 1);
        float to = centerY(list, 0);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 20,
                    from + (to - from) * Math.min(i, 4) / 4, 0));
            shadowOf(Looper.getMainLooper()).idleFor(
                    Duration.ofMillis(i == 0 ? ViewConfiguration.getLongPressTimeout() + 50 : 20));
        }
        Taps.tap(screen.findViewById(R.id.right_text_zone_view));
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("000001", "600519", "600000"), codes(PortfolioStore.getStocksByGroup(group)));
    }

    @Test
    public void deleteAsksAboutTheCheckedStocksAndMoveOpensTheGroupList() throws InterruptedException {
        CommentListTest.signIn("editor");
        PortfolioEditActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.editlistview);
        // The bottom bar's select-all checks every stock of the list, a second tap none.
        TextView delete = screen.findViewById(R.id.tvEditBottomDel);
        Taps.tap(screen.findViewById(R.id.ivEditBottomCheck));
        assertEquals(screen.getString(R.string.edit_delte_desc, list.getAdapter().getCount()), delete.getText().toString());
        Taps.tap(screen.findViewById(R.id.ivEditBottomCheck));
        assertEquals(screen.getString(R.string.edit_delte_desc, 0), delete.getText().toString());
        list.getChildAt(0).findViewById(R.id.rlEditCheck).performClick();

        // 删除 and 移动 show their words in the bottom bar, where they are tapped.
        Taps.tap(delete);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(screen.getString(R.string.Stocklist_delete_sub_confirm, 1), title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        Taps.tap(screen.findViewById(R.id.tvEditBottomMv));
        assertTrue(screen.alertPopup.isShowing());
        // The group list is opaque over the screen; a tap on a group moves the checked stock there and says so.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView groups = popup.findViewById(R.id.groups);
        assertEquals(PixelFormat.OPAQUE, groups.getBackground().getOpacity());
        TextView name = groups.getChildAt(0).findViewById(R.id.group_name);
        Taps.tap(name);
        assertEquals(screen.getString(R.string.portfolio_mv_to_group, name.getText()), ShadowToast.getTextOfLatestToast());
        // Shown again, 取消 and 新建分组 show their words where they are tapped, and answer.
        Taps.tap(list.getChildAt(0).findViewById(R.id.rlEditCheck));
        Taps.tap(screen.findViewById(R.id.tvEditBottomMv));
        TextView cancel = popup.findViewById(R.id.cancel);
        assertEquals(screen.getString(R.string.btn_cancel), cancel.getText().toString());
        Taps.tap(cancel);
        assertFalse(screen.alertPopup.isShowing());
        Taps.tap(screen.findViewById(R.id.tvEditBottomMv));
        Taps.tap(groups.getChildAt(groups.getChildCount() - 1));
        assertEquals(GroupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The price-alert screen that a row's bell opens can close with no result (it finishes itself when recreated). */
    @Test
    public void theEditScreenStaysWhenThePriceAlertScreenClosesWithoutAResult() throws InterruptedException {
        CommentListTest.signIn("editor");
        PortfolioEditActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.editlistview);
        Taps.tap(list.getChildAt(0).findViewById(R.id.llEditAlert));
        Intent alert = shadowOf(screen).getNextStartedActivity();
        assertEquals(RemindSettingActivity.class.getName(), alert.getComponent().getClassName());
        // Brought back after the system let it go, it closes itself at once and hands its result to the edit screen.
        RemindSettingActivity closed = Robolectric.buildActivity(RemindSettingActivity.class, alert).create(new Bundle()).get();
        assertTrue(closed.isFinishing());
        shadowOf(screen).receiveResult(alert, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        assertFalse(screen.isFinishing());
    }

    /** 编辑分组, as the group menu's edit opens it. */
    private static GroupActivity groupEditPage() {
        return Robolectric.buildActivity(GroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupActivity.class).putExtra("action", GroupActivity.ACTION.EDIT)).setup().get();
    }

    /** Waits until the device stores the default group 自选股 alone, as it does before a user adds one: a group added
     *  while the default's own save is still under way can be stored first and then stands before it. */
    public static boolean defaultGroupStored() throws InterruptedException {
        return PortfolioTest.waitFor(() -> {
            List<StockStructGroup> stored = StockGroupDao.getInstance(RuntimeEnvironment.getApplication()).getAllGroups();
            return Arrays.asList("自选股").equals(groupNames()) && stored != null && stored.size() == 1
                    && "自选股".equals(stored.get(0).groupName);
        });
    }

    /** The names of the groups that GroupOpProxy hands out, in their order. */
    public static List<String> groupNames() {
        List<String> names = new ArrayList<>();
        for (StockStructGroup g : GroupOpProxy.getInstance().getGroups()) {
            names.add(g.groupName);
        }
        return names;
    }

    @Test
    public void theGroupEditPagesTopControlPutsAGroupFirstAndFinishCloses() throws InterruptedException {
        CommentListTest.signIn("editor");
        // As its answer comes in, the sign-in's sync saves the groups that the stand-in held for the user in place of the
        // local ones: let it end before 长线 is saved, or it wipes 长线 out (answered before 长线 reached the stand-in).
        assertTrue("requests still under way", TestFbApplication.awaitRequests());
        assertTrue("自选股 not stored alone", defaultGroupStored());
        StockStructGroup added = new StockStructGroup();
        added.groupName = "长线";
        GroupOpProxy.getInstance().addGroup(added);
        // The page takes the proxy's groups once, as it is built: open it when they are the user's, 长线 among them.
        PortfolioTest.waitFor(() -> Arrays.asList("自选股", "长线").equals(groupNames()));
        assertEquals(Arrays.asList("自选股", "长线"), groupNames());
        GroupActivity screen = groupEditPage();
        ListView list = screen.findViewById(R.id.groupDragList);
        Taps.assertShows(list);
        assertEquals("自选股", ((TextView) list.getChildAt(0).findViewById(R.id.groupNameText)).getText().toString());
        // The second row's 置顶 control stands under the 置顶 caption; a tap on it puts that group first.
        Rect caption = new Rect();
        Rect control = new Rect();
        assertTrue("a second row", PortfolioTest.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.groupTopImage) != null));
        View top = list.getChildAt(1).findViewById(R.id.groupTopImage);
        assertTrue("置顶 shown", PortfolioTest.waitFor(() -> screen.findViewById(R.id.listHeadTop).getGlobalVisibleRect(caption) && top.getGlobalVisibleRect(control)));
        assertTrue(caption + " over " + control, caption.left <= control.centerX() && control.centerX() <= caption.right);
        Taps.tap(top);
        PortfolioTest.waitFor(() -> "长线".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.groupNameText)).getText()));
        assertEquals("长线", ((TextView) list.getChildAt(0).findViewById(R.id.groupNameText)).getText().toString());
        // 完成, in the title bar, closes the page.
        Taps.tap(screen.findViewById(R.id.rightText));
        assertTrue(screen.isFinishing());
    }

    /** A user at the limit of 20 groups renames one on the group edit page: a rename adds no group, so it is done. */
    @Test
    public void aGroupIsRenamedWhileTheGroupsAreAtTheirLimit() throws InterruptedException {
        CommentListTest.signIn("renamer");
        assertTrue("requests still under way", TestFbApplication.awaitRequests());
        assertTrue("自选股 not stored alone", defaultGroupStored());
        for (int i = 1; i < 20; i++) {
            StockStructGroup added = new StockStructGroup();
            added.groupName = "长线" + i;
            GroupOpProxy.getInstance().addGroup(added);
        }
        assertTrue("20 groups", PortfolioTest.waitFor(() -> groupNames().size() == 20));
        GroupActivity screen = groupEditPage();
        ListView list = screen.findViewById(R.id.groupDragList);
        Taps.assertShows(list);
        assertTrue("a second row", PortfolioTest.waitFor(() -> list.getChildCount() > 1));
        assertEquals("长线1", ((TextView) list.getChildAt(1).findViewById(R.id.groupNameText)).getText().toString());
        Taps.tap(list.getChildAt(1).findViewById(R.id.groupRenameImage));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.groupNewEdit)).setText("短线");
        Taps.tap(screen.findViewById(R.id.groupNewBtn));
        assertTrue("renamed: " + groupNames(), PortfolioTest.waitFor(() -> groupNames().contains("短线")));
        assertFalse(groupNames().contains("长线1"));
        assertEquals(20, groupNames().size());
    }

    @Test
    public void theGroupEditPageReadsOnItsOwnBackgroundAtNight() throws InterruptedException {
        CommentListTest.signIn("editor");
        CommonEnv.setNightMode(true);
        try {
            GroupActivity screen = groupEditPage();
            ListView list = screen.findViewById(R.id.groupDragList);
            Taps.assertShows(list);
            // The window is transparent (GroupActivity): the page paints its own opaque background, and its texts read on it.
            int background = ((ColorDrawable) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0).getBackground()).getColor();
            assertEquals(255, Color.alpha(background));
            for (TextView text : new TextView[] {list.getChildAt(0).findViewById(R.id.groupNameText), screen.findViewById(R.id.rightText)}) {
                assertTrue(text.getText() + " on the page", ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
            }
        } finally {
            CommonEnv.setNightMode(false);
        }
    }

    @Test
    public void theNewGroupPageReadsOnItsOwnBackgroundAtNight() {
        CommentListTest.signIn("editor");
        CommonEnv.setNightMode(true);
        try {
            // 新建分组, as the group list's last row opens it.
            GroupActivity screen = Robolectric.buildActivity(GroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    GroupActivity.class).putExtra("action", GroupActivity.ACTION.NEW)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = screen.findViewById(R.id.titleText);
            assertEquals(screen.getString(R.string.create_group), title.getText().toString());
            // Over the transparent window the page paints its own opaque background, and its title reads on it.
            int background = ((ColorDrawable) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0).getBackground()).getColor();
            assertEquals(255, Color.alpha(background));
            assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), background) >= 4.5);
        } finally {
            CommonEnv.setNightMode(false);
        }
    }
}
