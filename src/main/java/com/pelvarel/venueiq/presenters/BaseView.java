package com.pelvarel.venueiq.presenters;

/**
 * Interface for base View
 *
 */
public interface BaseView<T> {
     /**
      * Called once from each presenter's constructor, so the view holds its presenter before any
      * request is made.
      */
     void setPresenter(T presenter);
}
