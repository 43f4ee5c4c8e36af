/*
 * Checks CallMessageModel's rules directly, without a screen. upsertMessage sends type 1 to
 * msgList and type 2 to phoneList and drops every other type. updateMessageStatus finds a reply by
 * its id, and onPlayFinished finds one by its send time, and both change the same object that
 * already sits in the list.
 */
package com.vivo.accessibility.call.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the call panel's model sorts captions from replies and shows a reply's outcome. */
@RunWith(RobolectricTestRunner.class)
public class CallMessageRulesTest {
    final CallMessageModel model = new CallMessageModel(RuntimeEnvironment.getApplication());

    @Test
    public void captionsAndRepliesGoToTheirOwnListsAndOtherTypesNowhere() {
        // The CallMessage arguments are content, status, time and type, and the type decides which
        // list gets the message.
        model.upsertMessage(new CallMessage("heard", 0, 10L, 1), true);
        model.upsertMessage(new CallMessage("said", 0, 11L, 2), true);
        model.upsertMessage(new CallMessage("other", 0, 12L, 3), true);
        assertEquals(1, model.msgList.getValue().size());
        assertEquals("heard", model.msgList.getValue().get(0).getMsgContent());
        assertEquals(1, model.phoneList.getValue().size());
        assertEquals("said", model.phoneList.getValue().get(0).getMsgContent());
    }

    /** By id or by send time: a spoken reply shows status 0 and full progress; a failed one shows 20 and keeps its progress. */
    @Test
    public void aRepliesOutcomeReachesItsRow() {
        CallMessage ok = new CallMessage("yes", 10, 20L, 2);
        ok.setMsgId(1);
        CallMessage failed = new CallMessage("no", 10, 21L, 2);
        failed.setMsgId(2);
        model.upsertMessage(ok, true);
        model.upsertMessage(failed, true);

        model.updateMessageStatus(true, 1);
        model.updateMessageStatus(false, 2);
        // Id 99 matches no reply, and the list size staying at 2 shows that an unknown id neither
        // adds nor removes a row.
        model.updateMessageStatus(true, 99);

        // The original objects are checked, which shows the model updates rows in place instead of
        // replacing them.
        assertEquals(0, ok.getStatus());
        assertEquals(100, ok.getPlayProgress());
        assertEquals(20, failed.getStatus());
        assertEquals(0, failed.getPlayProgress());
        assertEquals(2, model.phoneList.getValue().size());

        // When speaking ends, the reply is found by the time it was sent.
        model.onPlayFinished(true, 21L);
        assertEquals(0, failed.getStatus());
        assertEquals(100, failed.getPlayProgress());
    }
}
