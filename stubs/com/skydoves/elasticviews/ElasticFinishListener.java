package com.skydoves.elasticviews;

/**
 * Stand-in for the elasticviews library's listener: told when an ElasticAnimation ends.
 */
public interface ElasticFinishListener {
    void onFinished();
}
