package com.vivo.content.base.communication.dislike.model;

public class SecondReasonItem {
}
