package com.ralrelin.newsclient.entity;

/**
 * The news item a web page asks the app to open, from the JSON in
 * "anhuinews://appcontent?params=…" (WebViewModel.getDetail). The page sends the item in the
 * same form the list API uses for NewsListBean (metadataid, doctypeid, url, listtitle, liststyle,
 * listpics, parentchannelid, attachvideo, …), so it is read into those fields and
 * NewsOnItemClickUtil.onJsItemClick opens it like a tapped list item.
 */
public class JsGoDetailEntity extends NewsListBean {
}
