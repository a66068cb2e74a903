/*
 * Hides the filter through the service of the PackageObserver that posted it.
 */
package com.lanlera.android.service;

class FilterSuspendTask implements Runnable {

    final PackageObserver observer;

    FilterSuspendTask(PackageObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.service.hideFilter();
    }
}
