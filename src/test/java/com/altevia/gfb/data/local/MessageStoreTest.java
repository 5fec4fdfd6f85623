package com.altevia.gfb.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altevia.gfb.data.local.message.MessageDao;
import com.altevia.gfb.data.local.message.MessageStore;
import com.altevia.gfb.data.local.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The LitePal-backed message store: saves, lists newest first, marks read ("2") and deletes ("3").
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    private final MessageStore store = MessageDao.getInstance();

    @Test
    public void savesListsMarksReadAndDeletes() {
        assertTrue(store.save(message("旧消息", "2024-01-01 08:00:00")));
        assertTrue(store.save(message("新消息", "2024-03-01 08:00:00")));
        assertEquals(2, store.countUnread());

        List<Message> all = store.queryAll();
        assertEquals("新消息", all.get(0).getTitle());
        assertEquals("旧消息", all.get(1).getTitle());

        Message read = all.get(0);
        read.setStatus("2");
        assertEquals(1, store.removeOrUpdate(read));
        assertEquals(1, store.countUnread());

        Message deleted = all.get(1);
        deleted.setStatus("3");
        assertEquals(1, store.removeOrUpdate(deleted));
        List<Message> left = store.queryAll();
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getStatus());
        assertEquals(0, store.countUnread());
    }

    private static Message message(String title, String date) {
        Message message = new Message();
        message.setTitle(title);
        message.setContent(title + "内容");
        message.setDate(date);
        message.setStatus("1");
        return message;
    }
}
