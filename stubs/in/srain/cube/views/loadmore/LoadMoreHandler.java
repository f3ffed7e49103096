/*
 * Stand-in for the cube load-more views: asked to load the next page when the list reaches its
 * end; it answers later through LoadMoreListViewContainer.loadMoreFinish or loadMoreError.
 */
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer container);
}
