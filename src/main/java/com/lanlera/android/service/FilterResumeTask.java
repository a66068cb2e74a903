/*
 * Shows the filter again through the service of the PackageObserver that posted it.
 */
package com.lanlera.android.service;

class FilterResumeTask implements Runnable {

    final PackageObserver observer;

    FilterResumeTask(PackageObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.service.showFilter();
    }
}
