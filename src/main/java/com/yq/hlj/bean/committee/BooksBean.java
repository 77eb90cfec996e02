package com.yq.hlj.bean.committee;

import java.io.Serializable;

public class BooksBean implements Serializable {
}
