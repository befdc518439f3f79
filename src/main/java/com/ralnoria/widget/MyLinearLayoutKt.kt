package com.ralnoria.widget
