package com.vivo.browser.event;

public class PartnerExposureEvent {
}
