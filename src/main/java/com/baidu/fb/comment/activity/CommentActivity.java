/*
 * Plain comment list in mode 0: every optional hook of the base activity is emptied here, and the
 * methods are final so no further subclass can bring the extra views back.
 */
package com.baidu.fb.comment.activity;

/**
 * 通用评论列表页面
 * 
 * 
 */
public class CommentActivity extends BaseCommentActivity {

	@Override
	public final int getCommentMode() {
		return 0;
	}

    @Override
	protected final void initViews() {
		// 通用的评论类型无需预测和投票视图，覆盖基类该方法
    }

	/**
	 * 子类是否需要额外的header视图
	 */
	@Override
	protected final void initHeader() {
		// 通用的评论类型无需在header上添加额外的视图，覆盖基类空函数即可
    }

	/**
	 * 子类是否需要额外的footer视图
	 */
	@Override
	protected final void initFooter() {
		// 通用的评论类型无需处理额外的视图，覆盖基类空函数即可
    }

	/**
	 * 子类是否需要绑定除评论列表外额外的数据
	 */
	@Override
	protected final void bindData() {
		// 通用的评论类型无需处理其他额外数据
	}
}
