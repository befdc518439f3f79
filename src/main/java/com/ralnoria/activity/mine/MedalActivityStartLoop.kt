package com.ralnoria.activity.mine
