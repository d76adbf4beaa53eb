package com.pelvarel.venueiq.presenters;

/**
 * Interface for base Presenter
 *
 */
public interface BasePresenter {
}
