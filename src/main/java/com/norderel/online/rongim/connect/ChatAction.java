/*
 * Holds one pending action string and routes it to the matching abstract hook when dispatch is
 * called, with subclasses supplying the hooks. The action starts as the nothing action and stays
 * set after dispatch until setAction changes it.
 */
package com.norderel.online.rongim.connect;

/**
 * 用于调用者，持有一个实例，默认为初始化状态，即ACTION_NOTHING
 */
public abstract class ChatAction {

    public static final String ACTION_CUSTOMER = "action_customer";

    public static final String ACTION_CHAT = "action_chat";

    public static final String ACTION_CONVERSATION_LIST = "action_conversation_list";

    public static final String ACTION_NOTHING = "nothing";

    private String action = ACTION_NOTHING;

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * A string matching no constant calls no hook, while a null action throws NullPointerException
     * because a switch on a String dereferences it.
     */
    public void dispatch() {
        switch (action) {
            case ACTION_CUSTOMER: {
                onCustomer();
                break;
            }
            case ACTION_CHAT: {
                onChat();
                break;
            }
            case ACTION_CONVERSATION_LIST: {
                onConversationList();
                break;
            }
            case ACTION_NOTHING: {
                onNothing();
                break;
            }
        }
    }

    public abstract void onCustomer();

    public abstract void onChat();

    public abstract void onConversationList();

    public abstract void onNothing();

    public abstract void onDismiss();

}
