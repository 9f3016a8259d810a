package com.ixlerel.dev921865.app1034536;

/**
 * Listens to an ad's events; the ad helpers here have none to report.
 */
public interface AdListener {
}
