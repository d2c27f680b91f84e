package cn.seldenor.ezcx.client.apublic.model.entity;

/**
 * Answer of version/guideImage; only the status is read.
 */
public class SlideshowBean extends BaseBean {
}
