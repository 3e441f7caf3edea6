package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 注记控制器接口
 *
 */
public interface  AnnotationController {

    /**
     * 删除一个图层中的所有注记
     * @param optionsClass
     */
    void deleteAll(Class<? extends Options> optionsClass);

    /**
     * 删除一个注记
     * @param annotation
     */
    void delete(Overlay annotation);

    /**
     * 删除多个注记
     * @param annotations
     */
    void delete(List<? extends Overlay> annotations);

    /**
     * 查询包含指定位置的注记
     * @param point
     */
    Overlay queryRenderedFeatures(@NonNull PointF point);

    /**
     * 添加注记点击监听器
     * @param listener
     */
    void addClickListener(OnAnnotationClickListener listener);

    /**
     * 删除注记点击监听器
     * @param listener
     */
    void  removeClickListener(OnAnnotationClickListener listener);

    /**
     * 添加注记拖拽监听器
     * @param listener
     */
    void  addDragListener(OnAnnotationDragListener listener);

    /**
     * 删除注记拖拽监听器
     * @param listener
     */
    void  removeDragListener(OnAnnotationDragListener listener);

    /**
     * 添加注记长按监听器
     * @param listener
     */
    void   addLongClickListener(OnAnnotationLongClickListener listener);

    /**
     * 删除注记长按监听器
     * @param listener
     */
    void  removeLongClickListener(OnAnnotationLongClickListener listener);

    /**
     * 更新注记
     * @param annotations
     */
    void update(List<? extends Overlay> annotations);

    /**
     * 更新注记
     * @param overlay
     */
    void update(Overlay overlay);
    /**
     * 获取Annotation注记对应的manager控制层
     * @param annotation
     */
    AnnotationManager getAnnotationManager(Overlay annotation);

    /**
     * 创建一个注记
     * @param options
     */
    <T extends Overlay> T create(Options options);

    /**
     * 创建多个注记
     * @param options
     */
    <T extends Overlay> List<T> create(List<? extends Options> options);

    /**
     * 获取注记点击对应的监听器
     * @param overlay
     */
    List<OnAnnotationClickListener> getOnAnnotationClickListener(Overlay overlay);

    /**
     * 获取注记拖拽对应的监听器
     * @param overlay
     */
    List<OnAnnotationDragListener> getOnAnnotationDragListener(Overlay overlay);

    /**
     * 获取注记长按对应的监听器
     * @param overlay
     */
    List<OnAnnotationLongClickListener> getOnAnnotationLongClickListener(Overlay overlay);


    /**
     * The method name is spelled as declared, and implementers must match it. In
     * AnnotationControllerImpl this sets the type map to null, so no other method of the
     * controller may be called afterwards.
     */
    void  destory();
}
