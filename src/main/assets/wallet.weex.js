// { "framework": "Vue" }
// 钱包页面脚本的占位: 原脚本不在首个提交中。页面按 "url" (router_wallet, router_promoteLimit) 的全局事件切换。
new Vue({ el: '#root', render: function (h) { return h('text', '钱包') } });
