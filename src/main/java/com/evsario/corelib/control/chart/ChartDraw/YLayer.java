/*
 * Draws the vertical value axis of one chart block: a background with boundary lines, a
 * market-name caption on price blocks, evenly spaced value labels with short tick marks, and a
 * marker for the latest value with its change versus the previous close. DrawYLayer is the entry
 * point. It takes the value range from the DrawBlock chosen by index, derives a rounded label step
 * with AdjustYScaleInterval and GetClosestTickValue_D, walks the labels downward from the top
 * value, and ends by calling DrawYMark. Every drawing call goes to the Canvas passed to
 * SetMemDibDC, so that must be set first, and the shared region must be set through
 * SetYBlockRegion or SetYLayerRect.
 */
package com.evsario.corelib.control.chart.ChartDraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evsario.corelib.control.chart.KernelCore.GlobalDefines;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENMarketCategoryType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENObjectKindType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENObjectYScaleType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENPacketDataType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENPacketPeriodType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENYLayerPosType;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.Globalutils;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.stealien.const_;

public class YLayer {
    private BasicBlock block;
    private boolean showLabels;
    private boolean gridShow;
    /**
     * Decides which edge gets the boundary line, where labels start horizontally, which range is
     * read, and whether the latest-value marker is drawn at all.
     */
    private $ENYLayerPosType posType;
    /**
     * Owned rectangle that the setters copy into rather than replace, so references taken from it
     * stay valid.
     */
    private GlobalRect region;
    private DrawPaint paint;
    /**
     * Stays null until SetMemDibDC is called, and every draw method writes to it.
     */
    private Canvas canvas;
    private int boundaryColor;
    private int blockIndex;

    /**
     * Draws the latest-value marker: a filled box with a left-pointing arrowhead at yPos, holding
     * one text line, or two when strYValue2 is not empty. The box is one font height tall for a
     * single line and two font heights tall for two lines, centred on yPos.
     */
    private void DrawYMark(String strYValue, String strYValue2, int yPos, int trend, int trendColor, int fontHeight) {
        GlobalRect rectYMark = new GlobalRect(region);

        int bDoubleMark = 1;

        // An empty second string selects the single-line layout, which is the case for non-price
        // blocks where no change text is built.
        if (strYValue2.compareToIgnoreCase("") == 0) {
            bDoubleMark = 0;
            rectYMark.top = yPos - fontHeight / 2;
            rectYMark.bottom = yPos + fontHeight / 2;
        } else {
            rectYMark.top = yPos - fontHeight;
            rectYMark.bottom = yPos + fontHeight;
        }

        // The box starts 8 px right of the region edge, 4 px here plus 4 more in the filled rect,
        // which leaves room for the 7 px wide arrowhead.
        rectYMark.left = region.left + 4;
        rectYMark.right = region.right;

        int textColor = ResourceManager.getColor(5);
        int markColor = trendColor;

        // A flat trend always uses the block's steady colour, whatever colour the caller passed
        // in.
        if (trend == 0) {
            markColor = this.block.getSteadyColor();
        }

        GlobalRect rect = new GlobalRect(rectYMark.left + 4, rectYMark.top - 1, rectYMark.right, rectYMark.bottom + 1);
        paint.setColor(markColor);
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom + 1, paint);

        // Vertical lines of growing half-height, 1 to 6 px for a single line and 1 to 12 px for
        // two lines, form an arrowhead whose base meets the box.
        if (bDoubleMark == 0) {
            canvas.drawLine(region.left + 1, yPos - 1, region.left + 1, yPos + 1, paint);
            canvas.drawLine(region.left + 2, yPos - 2, region.left + 2, yPos + 2, paint);
            canvas.drawLine(region.left + 3, yPos - 3, region.left + 3, yPos + 3, paint);
            canvas.drawLine(region.left + 4, yPos - 4, region.left + 4, yPos + 4, paint);
            canvas.drawLine(region.left + 5, yPos - 5, region.left + 5, yPos + 5, paint);
            canvas.drawLine(region.left + 6, yPos - 6, region.left + 6, yPos + 6, paint);
            canvas.drawLine(region.left + 7, yPos - 6, region.left + 7, yPos + 6, paint);

            paint.setColor(textColor);
            canvas.drawText(strYValue, rectYMark.left + 4, rectYMark.CenterPoint().y + fontHeight / 2, paint);
        } else {
            canvas.drawLine(region.left + 1, yPos - 1, region.left + 1, yPos + 1, paint);
            canvas.drawLine(region.left + 2, yPos - 3, region.left + 2, yPos + 3, paint);
            canvas.drawLine(region.left + 3, yPos - 5, region.left + 3, yPos + 5, paint);
            canvas.drawLine(region.left + 4, yPos - 7, region.left + 4, yPos + 7, paint);
            canvas.drawLine(region.left + 5, yPos - 9, region.left + 5, yPos + 9, paint);
            canvas.drawLine(region.left + 6, yPos - 11, region.left + 6, yPos + 11, paint);
            canvas.drawLine(region.left + 7, yPos - 12, region.left + 7, yPos + 12, paint);

            paint.setColor(textColor);
            // The first line is indented 7 px further than the second, and the second baseline
            // sits one font height lower.
            canvas.drawText(strYValue, rectYMark.left + 11, rectYMark.top + fontHeight - 1, paint);
            rectYMark.top += fontHeight - 1;
            canvas.drawText(strYValue2, rectYMark.left + 4, rectYMark.top + fontHeight + fontHeight / 4 - 2, paint);

        }

    }

    /**
     * Defaults to a right-side axis with labels and grid marks shown and an empty region, so
     * nothing is drawn until a region is set.
     */
    public YLayer(BasicBlock parBlock) {
        this.block = parBlock;
        this.blockIndex = 0;
        this.posType = $ENYLayerPosType.GE_YLAYER_POS_RIGHT;
        this.showLabels = true;
        this.gridShow = true;
        this.paint = new DrawPaint(this.block.m_context);
        this.region = new GlobalRect();
        this.boundaryColor = ResourceManager.getColor(64);

    }

    /**
     * Rounds a raw step to a round number. Above 1 the step becomes 1, 2.5 or 5 times the power of
     * ten below it: 37 with factor 10 gives a ratio of 3.7, so the result is 25 when nScaleNum is
     * 3 or less and 50 otherwise, while 12 gives 10 and 80 gives 50. A step of 0 or less returns
     * 1, and exactly 1 is returned unchanged.
     */
    public double AdjustYScaleInterval(double dTickInterval, int nScaleNum) {
        double dFactor = 1.0;

        if (dTickInterval <= 0.0) {
            return 1.0;
        }

        if (dTickInterval > 1.0) {
            while (dTickInterval / dFactor >= 1.0) {
                dFactor *= 10.0;
            }
            dFactor /= 10.0;

            if (dTickInterval / dFactor < 2.5) {
                dTickInterval = dFactor;
            } else {
                if (dTickInterval / dFactor < 5.0) {
                    if (nScaleNum <= 3) {
                        dTickInterval = dFactor * 2.5;
                    } else {
                        dTickInterval = dFactor * 5.0;
                    }
                } else {
                    dTickInterval = dFactor * 5.0;
                }
            }
        } else if (dTickInterval < 1.0) {
            // Below 1 the factor grows until the step times the factor exceeds 1. For 0.037 the
            // factor ends at 100 with a product of 3.7, so the result is 0.01. For 0.07 the
            // product is 7, so the result is 0.05.
            while (dTickInterval * dFactor <= 1.0) {
                dFactor *= 10.0;
            }

            if ((dTickInterval * dFactor) < 5.0 || (dTickInterval * dFactor) > 9.0) {
                dTickInterval = 1.0 / dFactor;
            } else {
                dTickInterval = 5.0 / dFactor;
            }
        }

        return dTickInterval;
    }

    /**
     * Fills the region, extended upward by the title height, with the block background, then draws
     * a top rule and a 2 px boundary on the side facing the plot. Nothing is drawn when the region
     * is empty.
     */
    public void DrawYBoundary() {
        GlobalRect boundaryRegion = region;
        if (!boundaryRegion.IsRectEmpty()) {
            this.paint.setColor(block.GetBlockBGColor());
            this.canvas.drawRect(boundaryRegion.left, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT,
                    boundaryRegion.right, boundaryRegion.bottom, this.paint);
            this.paint.setColor(block.GetBlockTextColor());
            this.canvas.drawLine(boundaryRegion.left, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT,
                    boundaryRegion.right, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT, paint);
        }

        // A right-side axis borders the plot on its left edge, and a left-side axis borders it on
        // its right edge.
        if (posType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT) {
            // Left boundary line
            if (boundaryRegion.IsRectEmpty()) {
                return;
            }

            this.paint.setColor(boundaryColor);
            this.canvas.drawLine(boundaryRegion.left - 1, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT,
                    boundaryRegion.left - 1, boundaryRegion.bottom, paint);
            this.paint.setColor(boundaryColor);
            this.canvas.drawLine(boundaryRegion.left, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT,
                    boundaryRegion.left, boundaryRegion.bottom, paint);
        } else {
            // Right boundary line
            if (boundaryRegion.IsRectEmpty()) {
                return;
            }

            this.paint.setColor(boundaryColor);
            this.canvas.drawLine(boundaryRegion.right, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT,
                    boundaryRegion.right, boundaryRegion.bottom, paint);
            this.paint.setColor(boundaryColor);
            this.canvas.drawLine(boundaryRegion.right - 1, boundaryRegion.top - GlobalDefines.GD_CHART_TITLE_HEIGHT,
                    boundaryRegion.right - 1, boundaryRegion.bottom, paint);
        }
    }

    /**
     * Computes the range and the step, draws the labels from the top value down, then draws the
     * latest-value marker on right-side axes. Preview mode measures against the DrawBlock's own
     * region when this region is empty and draws no labels, although left-side tick marks are
     * still drawn.
     */
    public void DrawYLayer(int blockIndex, boolean bPreview) {
        if (region.IsRectEmpty() && !bPreview) {
            return;
        }

        GlobalRect rectYScale = new GlobalRect();
        double maxValue = 0, minValue = 0, tickValue = 0, scaleValue = 0, dTemp;
        paint.setTextSize(GlobalDefines.GD_CHART_TEXT_SIZE_S);

        this.blockIndex = blockIndex;
        // The boundary is skipped in preview mode and when the block reports no sub-blocks.
        if (!bPreview) {
            if (block.GetBlockCount() >= 1) {
                DrawYBoundary();
            }
        }

        int i = 0;
        int pos = 0;
        int labelHeight = 0;
        int nYPos;
        boolean bScaling = false;
        String strScale = "";

        rectYScale.CopyRect(region);

        boolean drawGridLine = gridShow;


        $ENPacketPeriodType dataPeriodType = block.GetPacketPeriodType();
        block.GetMarketCategory();

        DrawBlock drawBlock = block.GetDrawBlock(blockIndex);

        boolean bPriceChart = false;
        boolean bVolumeChart = false;

        // A negative object index means that object is absent from the DrawBlock.
        if (drawBlock.GetPriceObjIndex() >= 0) {
            bPriceChart = true;
        } else {
            bPriceChart = false;
        }

        if (drawBlock.GetVolumeObjIndex() >= 0) {
            bVolumeChart = true;
        } else {
            bVolumeChart = false;
        }

        // 시장 라벨 그리기.
        if (bPriceChart) {
            paint.setTextSize(GlobalDefines.GD_CHART_TEXT_SIZE_M);
            this.paint.setColor(ResourceManager.getColor(131));
            canvas.drawText(block.GetBaseMarketName(),
                    region.left + GlobalDefines.GD_YSCALE_LMARK_SIZE + 1, region.top, paint);
            paint.setTextSize(GlobalDefines.GD_CHART_TEXT_SIZE_S);
        }

        // pos is later passed as the precision argument of GetYPacketStringOfFormat, and tickValue
        // is the smallest step that price and volume steps are snapped to.
        if (posType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT) {
            pos = drawBlock.GetFirstFloatingPoint();
            tickValue = drawBlock.GetFirstFloatingValue();
        } else {
            pos = drawBlock.GetLastFloatingPoint();
            tickValue = drawBlock.GetLastFloatingValue();
        }

        boolean isThousandComma = drawBlock.IsBlockThousandComma();


        $ENObjectYScaleType firstObjYScaleIndex = drawBlock.GetFirstObjYScaleType();
        $ENObjectKindType firstObjKindType = drawBlock.GetFirstObjKindType();

        // On the right side, price objects take the union of price and indicator ranges, volume
        // objects take the volume range with integer labels, and anything else takes the indicator
        // range. The left side always reads the left range.
        if (posType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT) {
            if (firstObjYScaleIndex == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && firstObjKindType == $ENObjectKindType.GE_OBJECT_KIND_PRICE) {
                maxValue = Math.max(drawBlock.GetPriceMaxValue(), drawBlock.GetIndicaMaxValue());
                minValue = Math.min(drawBlock.GetPriceMinValue(), drawBlock.GetIndicaMinValue());
            } else if (firstObjYScaleIndex == $ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME && firstObjKindType == $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
                tickValue = 1;
                pos = 0;
                maxValue = drawBlock.GetVolumeMaxValue();
                minValue = drawBlock.GetVolumeMinValue();
            } else {
                maxValue = drawBlock.GetIndicaMaxValue();
                minValue = drawBlock.GetIndicaMinValue();
            }
        } else {
            maxValue = drawBlock.GetLeftMaxValue();
            minValue = drawBlock.GetLeftMinValue();
        }

        if (block.isStandardLine()) // 기준선
        {
            maxValue = Math.max(maxValue, block.get_StandardValue());
            minValue = Math.min(minValue, block.get_StandardValue());
        }

        // These sentinel values mean no data was found, so nothing more is drawn.
        if (maxValue == Double.MAX_VALUE || minValue == Double.MAX_VALUE || (maxValue == Double.NEGATIVE_INFINITY) || (minValue == Double.POSITIVE_INFINITY)) {
            return;
        }

        if (Math.abs(maxValue - minValue) >= 1000000000000000000.000000) {
            return;
        }

        int height = region.Height();
        int topPos = region.top;
        int bottomPos = region.bottom;

        // In preview mode with an empty region, the vertical extent comes from the DrawBlock
        // region instead.
        if (region.IsRectEmpty() && bPreview) {
            height = drawBlock.GetBlockRegion().Height();
            topPos = drawBlock.GetBlockRegion().top;
            bottomPos = drawBlock.GetBlockRegion().bottom;
        }

        paint.setColor(block.GetBlockTextColor());

        // 글자 크기 구간별로.
        Rect rect = new Rect();
        String sTest = "";
        sTest = const_.S2(3532);

        paint.getTextBounds(sTest, 0, sTest.length(), rect);

        // 글자 크기와 차트 높이를 기준으로 유동적으로 표기 갯수를 정함.
        int nScaleCntTemp = 0;
        // One label is allowed per four text heights, capped at 10 and raised to the minimum. For
        // example, a height of 400 with 10 px text gives 10 labels, and a height of 200 gives 5.
        nScaleCntTemp = Math.min(height / (rect.height() * 4), 10);
        int nScaleNum = Math.max(nScaleCntTemp, GlobalDefines.GD_YLAYER_MIN_SCALE);

        // The tiny addition keeps a non-flat range strictly positive. A flat range gives a step of
        // 0, which takes the centre-line path below.
        if (minValue != maxValue)
            dTemp = maxValue - minValue + 0.0000000001;
        else
            dTemp = 0.0;

        double dChartHeight = (dTemp / (double) nScaleNum);

        boolean bUseVolumeInterval = false;

        // When the step is zero or tiny, the single label is the max value itself and it is placed
        // at the block centre.
        if (dChartHeight == 0.0 || dChartHeight < 0.000001) {
            scaleValue = maxValue;
        } else {
            // For example, a range of 370 over 10 labels is a raw step of 37, which rounds to 50.
            // Because 37 is below 50, GetClosestTickValue_D returns 50, so the step is 50 and
            // ratio is 1.
            double dTickInterval = AdjustYScaleInterval(dChartHeight, nScaleNum);

            double dAdjustedValue = GetClosestTickValue_D(dChartHeight, dTickInterval);

            dChartHeight = dAdjustedValue;

            int ratio = (int) (dChartHeight / dTickInterval);

            // Price steps are kept at multiples of the price tick. When the round step equals one
            // tick, it is widened to 5 or 10 ticks.
            if (bPriceChart) {
                if (dChartHeight < tickValue) {
                    dChartHeight = GetClosestTickValue_D(dChartHeight, tickValue);
                }

                if (dTickInterval == tickValue) {
                    if (ratio < 5) {
                        dChartHeight = dTickInterval * 5;
                    } else if (ratio < 10) {
                        dChartHeight = dTickInterval * 10;
                    }

                } else if (dataPeriodType == $ENPacketPeriodType.GE_PACKET_PERIOD_TICK) {
                    // 틱 차트에서 구간이 틱 값의 5배이면 간격을 틱 값의 5배로 맞춤.
                    ratio = (int) (dTemp / tickValue);
                    if (ratio == 5) {
                        dChartHeight = tickValue * 5;
                    }
                }

            }


            // The top label is the max truncated to a multiple of the step and then raised by one
            // step when it falls below the max. For example, a max of 1234 with a step of 50 gives
            // 1200, raised to 1250.
            scaleValue = GetClosestTickValue_D(maxValue, dChartHeight);

            // 다시 맞춤.
            if (maxValue > scaleValue) {
                scaleValue += dChartHeight;
            }

            // This keeps the label walk from stalling when the step was rounded down to zero.
            if (dChartHeight == 0.0)
                dChartHeight = 0.01;

            // 거래량 차트는 틱 값 단위로 간격을 맞춤.
            if (bVolumeChart) {
                // Volume steps become a whole multiple of the tick and are never smaller than one
                // tick. The flag also changes how CalcYPos maps values.
                bUseVolumeInterval = true;
                dChartHeight = Math.max(tickValue, GetClosestTickValue_D(dChartHeight, tickValue));
            }
            // The top label is raised by at most 10 more steps so that it reaches the max.
            if ((maxValue > scaleValue) && (pos < 65)) {
                int nTick = 0;
                while (maxValue > scaleValue) {
                    scaleValue += dChartHeight;

                    ++nTick;
                    if (nTick >= 10)
                        break;
                }
            }

        }

        // Widen the interval when too many ticks would fit in the range.
        if (bPriceChart && (dataPeriodType != $ENPacketPeriodType.GE_PACKET_PERIOD_TICK)) {
            // A range of 370 with a step of 25 gives a ratio of 14, so the step doubles to 50. A
            // ratio of 20 or more triples the step. In the flat case, 0/0 is NaN and its int cast
            // is 0, so the step stays 0.
            int ratio = (int) (dTemp / dChartHeight);
            if (ratio < 20) {
                if (ratio >= 10) {
                    dChartHeight *= 2;
                }
            } else {
                dChartHeight *= 3;
            }
        } else {
            int ratio = (int) (dTemp / dChartHeight);
            if (ratio < 20) {
                if (ratio >= 10) {
                    dChartHeight *= 2;
                }
            } else {
                dChartHeight *= 3;
            }
        }

        GlobalRect basicRect = block.GetBasicBlockRegion();

        int originTopPos = -1;

        // Walks from the top label downward, one step per pass, for at most GD_YLAYER_MAX_SCALE
        // passes.
        for (i = 0; i < GlobalDefines.GD_YLAYER_MAX_SCALE; i++) {

            if (dChartHeight != 0.0 && dChartHeight >= 0.000001) {
                nYPos = drawBlock.CalcYPos(scaleValue, maxValue, minValue, bUseVolumeInterval);
            } else {
                nYPos = drawBlock.GetBlockRegion().CenterPoint().y;
            }

            // A label within 1 px of the bottom ends the walk before it is drawn.
            if (Math.abs(nYPos-bottomPos) <= 1)
                break;

            bScaling = false;

            // Without a precision value, labels are truncated to whole numbers. Otherwise pos
            // becomes 2, which also sets the precision of the latest-value marker text later on.
            if (pos <= 0)
                strScale = Long.toString((long)scaleValue);
            else {
                strScale = String.format(const_.S2(3533), scaleValue);
                pos = 2;
            }

            if (isThousandComma)
                strScale = Globalutils.InsertComma(strScale, 3);


            // The label box starts a quarter text height above the value's y position.
            rectYScale.top = ((int) (nYPos - (double) rect.height() * 0.25)) + 1;
            labelHeight = rect.height();

            // A label is drawn only when it starts below the previous label's bottom and more than
            // 2 px under the top. This stops overlaps and, in the flat case, keeps the repeated
            // centre label from being drawn more than once.
            if ((rectYScale.top > originTopPos) && (rectYScale.top > topPos+2)) {
                originTopPos = rectYScale.top + labelHeight;
                if (showLabels && !bPreview) {
                    bScaling = true;

                    paint.setTextAlign(Paint.Align.LEFT);

                    if (posType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT) {
                        if (rectYScale.top >= topPos + labelHeight) {
                            canvas.drawText(strScale, rectYScale.left + GlobalDefines.GD_YSCALE_LMARK_SIZE + 1, rectYScale.top + labelHeight / 2 + labelHeight / 4, paint);
                        }
                    } else {
                        canvas.drawText(strScale, rectYScale.left, rectYScale.top + labelHeight / 2 + labelHeight / 4, paint);
                    }
                }

            }

            if (drawGridLine) {
                // Tick marks accompany drawn labels only, so no tick is drawn where a label was
                // suppressed for overlap.
                if (bScaling &&
                        (nYPos <= bottomPos - 2) &&
                        rectYScale.top > (topPos))
                {
                    paint.setColor(block.GetBlockTextColor());
                    if (posType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT) {
                        if (!bPreview) {
                            canvas.drawLine(basicRect.right, nYPos, basicRect.right + GlobalDefines.GD_YSCALE_LMARK_SIZE, nYPos, paint);
                        }
                    } else {
                        canvas.drawLine(basicRect.left - GlobalDefines.GD_YSCALE_LMARK_SIZE, nYPos, basicRect.left, nYPos, paint);
                    }
                }
            }

            // The step is always subtracted in absolute value, so the walk moves downward even for
            // a negative step.
            if (dChartHeight < 0)
                scaleValue += dChartHeight;
            else
                scaleValue -= dChartHeight;

            // Once the value reaches the min, the walk goes on only while its y position is still
            // more than 2 px above the bottom. In the flat case the step is 0 and the y position
            // stays at the centre.
            if (scaleValue <= minValue) {
                if (dChartHeight != 0.0) {
                    nYPos = drawBlock.CalcYPos(scaleValue, maxValue, minValue, bUseVolumeInterval);
                }

                if (nYPos < bottomPos-2)
                    continue;
                else
                    break;
            } else {
                continue;
            }
        }

        // Blocks in the accrue market category get scale labels but no latest-value marker.
        if (block.GetMarketCategory() == $ENMarketCategoryType.GE_MARKET_CATE_ACCRUE)
            return;
        else{
            strScale = "";
        }

        if (posType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT) {

            // The latest value comes from the close or the volume at the block's end index,
            // depending on the first object's kind, and otherwise from the first object itself.
            double curPrice = Double.MAX_VALUE;

            if (firstObjKindType == $ENObjectKindType.GE_OBJECT_KIND_PRICE) {
                curPrice = block.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, block.GetEndIndex());
            } else if (firstObjKindType == $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
                curPrice = block.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, block.GetEndIndex());
            } else {
                curPrice = drawBlock.GetFirstObjValue(block.GetEndIndex());
            }

            // A value equal to Double.MAX_VALUE means there is none, so no marker is drawn.
            if (curPrice == Double.MAX_VALUE) {
                return;
            }

            if (maxValue != minValue) {
                nYPos = drawBlock.CalcYPos(curPrice, maxValue, minValue, bUseVolumeInterval);

            } else {
                nYPos = this.region.CenterPoint().y;
            }

            String strScaleMark;
            strScaleMark = Globalutils.GetYPacketStringOfFormat(curPrice, pos, isThousandComma);

            labelHeight = rect.height();
            // The marker is drawn only when its y position falls inside the region.
            if (nYPos >= region.top && nYPos <= region.bottom) {
                // 1: 상승, -1: 하락, 0: 보합
                int curPriceTrend = 0;

                if (bPriceChart) {
                    double dPrevValue = block.GetPrevCloseValue(-1);

                    if (dPrevValue != Double.MAX_VALUE) {
                        double a, b ;
                        // The change is a percentage of the previous close. For example, a
                        // previous close of 1000 and a latest value of 1012 give 1.2, formatted
                        // with 2 decimals. Changes below 0.01 use 3 decimals, and a previous close
                        // of 0 yields Double.MAX_VALUE.
                        a = Math.abs(curPrice - dPrevValue);
                        if (dPrevValue != 0.0)
                        {
                            b = (a / dPrevValue) * 100;
                        }
                        else
                        { b = Double.MAX_VALUE;
                        }

                        if (curPrice > dPrevValue) {
                            if (b < 0.01) {
                                strScale = const_.S2(3534) + Globalutils.GetYPacketStringOfFormat(b, 3, isThousandComma) + const_.S2(3535);
                            } else {
                                strScale = const_.S2(3536) + Globalutils.GetYPacketStringOfFormat(b, 2, isThousandComma) + const_.S2(3535);
                            }
                            curPriceTrend = 1;

                        } else if (curPrice < dPrevValue) {
                            if (b < 0.01) {
                                strScale = const_.S2(3537) + Globalutils.GetYPacketStringOfFormat(b, 3, isThousandComma) + const_.S2(3538);
                            } else {
                                strScale = const_.S2(3539) + Globalutils.GetYPacketStringOfFormat(b, 2, isThousandComma) + const_.S2(3538);
                            }
                            curPriceTrend = -1;

                        } else {
                            strScale = const_.S2(3540);
                            curPriceTrend = 0;
                        }
                    }

                }

                int curPriceColor = 0;

                if (curPriceTrend == 1) {
                    curPriceColor = block.getUpColor();
                } else if (curPriceTrend == -1) {
                    curPriceColor = block.getDnColor();
                } else {
                    curPriceColor = block.getSteadyColor();
                }

                // Non-price blocks, or blocks without a previous close, leave strScale empty and
                // the trend flat, so they get a single-line marker in the steady colour.
                DrawYMark(strScaleMark, strScale, nYPos, curPriceTrend, curPriceColor, labelHeight);


            }
        }

    }


    /**
     * Truncates dValue toward zero to a multiple of dInterval: 37 with 10 gives 30, and -37 with
     * 10 gives -30. When the absolute value of dValue is below dInterval, dInterval itself is
     * returned, so 37 with 50 gives 50. A zero interval returns dValue unchanged, as does an
     * interval of 1 when dValue is negative.
     */
    public double GetClosestTickValue_D(double dValue, double dInterval) {
        double dRetValue, dTemp;

        if (dValue >= dInterval) {
            if (dInterval == 0.0) {
                dRetValue = dValue;
                return dRetValue;
            }
        } else if (dValue <= (-dInterval)) {
            if (dInterval == 0.0 || dInterval == 1.0) {
                dRetValue = dValue;
                return dRetValue;
            }
        } else  /* abs(dValue) < dInterval */ {
            dRetValue = dInterval;
            return dRetValue;
        }

        // The long cast drops the fractional quotient, which is what makes the result truncate
        // rather than round.
        dTemp = dValue / dInterval;
        dTemp = (double) ((long) dTemp);
        dRetValue = dTemp * dInterval;

        return dRetValue;
    }



    /**
     * Returns the internal rectangle itself, so changes the caller makes to it move this layer.
     */
    public GlobalRect GetYBlockRegion() {
        return region;
    }

    ;

    public $ENYLayerPosType GetYLayerPos() {
        return posType;
    }

    ;

    public boolean IsYLayerGridShow() {
        return gridShow;
    }

    ;

    public void SetBlockIndex(int index) {
        blockIndex = index;
    }


    public void SetMemDibDC(Canvas memDC) {
        this.canvas = memDC;
    }

    /**
     * Copies into the existing rectangle, so references already held to it, such as the one
     * returned by GetYBlockRegion, see the new bounds.
     */
    public void SetYBlockRegion(GlobalRect inRect) {
        region.CopyRect(inRect);
    }

    public void SetYLayerGridShow(boolean show) {
        gridShow = show;
    }

    public void SetYLayerPos(GlobalEnums.$ENYLayerPosType num) {
        posType = num;
    }

    /**
     * Any negative argument leaves that edge unchanged. For example, SetYLayerRect(-1, 10, -1,
     * 200) updates only the top and bottom.
     */
    public void SetYLayerRect(int left, int top, int right, int bottom) {
        if (left >= 0) {
            region.left = left;
        }
        if (top >= 0) {
            region.top = top;
        }
        if (right >= 0) {
            region.right = right;
        }
        if (bottom >= 0) {
            region.bottom = bottom;
        }
    }

}
