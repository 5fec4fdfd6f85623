package com.altevia.gfb.data.local.message;

import com.altevia.gfb.data.local.model.Message;

import java.util.List;

/**
 * Storage contract behind MessageRepository; every method is called on a worker thread, never on
 * the main thread.
 */
public interface MessageStore {

    /**
     * 保存消息到数据库
     *
     * @param message 要保存的消息
     * @return true 保存成功，false 保存失败
     */
    boolean save(Message message);

    /**
     * 获取仓库中所有消息并按照时间进行排序
     *
     * @return 消息列表
     */
    List<Message> queryAll();

    /**
     * 删除或更新消息
     * 如果消息的状态为 "3" 则从数据库删除该消息
     * 否则更新数据库中该消息的状态
     *
     * @param message 要删除或更新的消息
     * @return 受影响的行数
     */
    int removeOrUpdate(Message message);

    /**
     * 统计仓库中状态为 "1" 的消息数量
     *
     * @return 未读消息数量
     */
    int countUnread();

}
