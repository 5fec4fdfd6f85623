// Stands in for Weex's WXDomObject, the page node a component is made for (no JS, so no nodes).
package com.taobao.weex.dom;

public class WXDomObject {
}
