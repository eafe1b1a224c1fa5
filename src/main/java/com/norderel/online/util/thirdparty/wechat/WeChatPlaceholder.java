/*
 * Empty package-private class with no members.
 */
package com.norderel.online.util.thirdparty.wechat;

class WeChatPlaceholder {
}
