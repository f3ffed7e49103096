/*
 * Stand-in for the cube load-more views: a list container that loads further pages; passed to
 * LoadMoreHandler.onLoadMore (the app calls nothing on it through this type).
 */
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {
}
