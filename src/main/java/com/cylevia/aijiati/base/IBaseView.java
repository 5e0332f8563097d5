package com.cylevia.aijiati.base;

public interface IBaseView {
}
